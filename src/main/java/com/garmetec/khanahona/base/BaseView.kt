/*
 * Screen callbacks for progress, data, errors and network changes.
 */
package com.garmetec.khanahona.base

interface BaseView<in T> {
    fun showProgress()
    fun hideProgress()
    fun showData(data: T)
    fun showResult(error: Any)
    fun onNetworkDisconnected()
    fun onNetworkConnected()
}
