/*
 * Empty marker interface, bounded to BaseView views, that BasePresenter implements.
 */
package com.garmetec.khanahona.base

interface MvpPresenter<in V : BaseView<Any>> {
}
