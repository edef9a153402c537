/*
 * Fans out connectivity changes. ConnectivityCallback calls notifyAvailable or notifyLost on the
 * single instance, which calls the matching method on each listener in the order they were added.
 */
package com.garmetec.khanahona.network

import java.util.ArrayList
import java.util.Collections

/**
 * Single process-wide registry; a listener is held once, from its add until its remove.
 */
class NetworkMonitor {

    private val listeners: MutableList<NetworkListener> = Collections.synchronizedList(ArrayList<NetworkListener>())

    @Synchronized
    fun addListener(listener: NetworkListener) {
        // The contains check keeps a listener from being added twice, so it gets one call per
        // event.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @Synchronized
    fun removeListener(listener: NetworkListener) {
        listeners.remove(listener)
    }

    /**
     * All the methods lock the same monitor, so listeners run under that lock and a slow one
     * delays adds, removes and other notifications.
     */
    @Synchronized
    fun notifyAvailable(event: NetworkEvent) {
        for (i in 0 until listeners.size) {
            listeners[i].onNetworkAvailable(event)
        }
    }

    @Synchronized
    fun notifyLost(event: NetworkEvent) {
        for (i in 0 until listeners.size) {
            listeners[i].onNetworkLost(event)
        }
    }

    companion object {
        private val instance = NetworkMonitor()
        fun getInstance() = instance

    }
}
