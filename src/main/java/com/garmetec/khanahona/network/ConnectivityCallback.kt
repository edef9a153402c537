/*
 * Passes system network callbacks to the shared NetworkMonitor: onAvailable calls notifyAvailable
 * and onLost calls notifyLost, each with a new NetworkEvent. It is marked for API 21, where
 * ConnectivityManager.NetworkCallback first appeared.
 */
package com.garmetec.khanahona.network

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
class ConnectivityCallback : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        NetworkMonitor.getInstance().notifyAvailable(
            NetworkEvent().apply { setConnected(true) }
        )
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        NetworkMonitor.getInstance().notifyLost(
            NetworkEvent().apply { setConnected(true) }
        )
    }
}
