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

    override fun onNetworkAvailable(event: NetworkEvent) {
        view?.onNetworkConnected()
    }

    override fun onNetworkLost(event: NetworkEvent) {
        view?.onNetworkDisconnected()
    }

    open fun attachView(view: V) {
        this.view = view
        // The monitor holds the presenter once, from attach until detach.
        NetworkMonitor.getInstance().addListener(this)
    }


    open fun detachView() {
        view = null
        NetworkMonitor.getInstance().removeListener(this)
    }
}
