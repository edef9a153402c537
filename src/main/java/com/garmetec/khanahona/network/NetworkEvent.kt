/*
 * Event object that NetworkMonitor hands to each listener callback.
 */
package com.garmetec.khanahona.network

class NetworkEvent {

    fun setConnected(connected: Boolean) {
        // No-op.
    }

}
