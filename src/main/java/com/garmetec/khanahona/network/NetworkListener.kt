/*
 * Callbacks that NetworkMonitor calls on each registered listener.
 */
package com.garmetec.khanahona.network

interface NetworkListener {
    fun onNetworkAvailable(event: NetworkEvent)

    fun onNetworkLost(event: NetworkEvent)
}
