package com.garmetec.khanahona.base

/**
 * T is contravariant, so a BaseView<Any> can accept data of any type.
 */
interface BaseView<in T> {
    fun showProgress()
    fun hideProgress()
    fun showData(t: T)
    fun showResult(any: Any)
    fun onNetworkDisconnected()
    fun onNetworkConnected()
}
