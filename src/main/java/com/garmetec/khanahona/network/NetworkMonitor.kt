package com.garmetec.khanahona.network

import java.util.ArrayList
import java.util.Collections

/**
 * Single process-wide registry; listeners are added but never removed, so each one stays
 * referenced for the life of the process.
 */
class NetworkMonitor {

    private val listeners: MutableList<NetworkListener> = Collections.synchronizedList(ArrayList<NetworkListener>())

    @Synchronized
    fun addListener(listener: NetworkListener) {
        listeners.add(listener)
    }

    /**
     * Listeners run while this monitor's lock is held, so a listener that calls back into the
     * monitor from another thread can block.
     */
    @Synchronized
    fun notifyAvailable(network: NetworkEvent) {
        for (i in 0 until listeners.size) {
            listeners[i].onNetworkAvailable(network)
        }
    }

    @Synchronized
    fun notifyLost(network: NetworkEvent) {
        for (i in 0 until listeners.size) {
            listeners[i].onNetworkLost(network)
        }
    }

    companion object {
        /**
         * Created eagerly when the companion loads, so getInstance never returns null.
         */
        private val instance = NetworkMonitor()
        fun getInstance() = instance

    }
}
