package com.garmetec.khanahona.base

import com.garmetec.khanahona.network.NetworkEvent
import com.garmetec.khanahona.network.NetworkListener
import com.garmetec.khanahona.network.NetworkMonitor

/**
 * The presenter relays network events to the attached view and ignores them while detached.
 */
abstract class BasePresenter<V : BaseView<Any>> : MvpPresenter<V>, NetworkListener {
    /**
     * Read by subclasses as view; its getter is getView().
     */
    var view: V? = null
        private set

    override fun onNetworkAvailable(network: NetworkEvent) {
        view?.onNetworkConnected()
    }

    override fun onNetworkLost(network: NetworkEvent) {
        view?.onNetworkDisconnected()
    }

    open fun attachView(view: V) {
        this.view = view
        // The presenter is added as a listener on every attach and is never removed on detach.
        NetworkMonitor.getInstance().addListener(this)
    }


    open fun detachView() {
        view = null
    }
}
