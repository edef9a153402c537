/*
 * Extends BaseView<Any> with no extra members; CartPresenter is typed on it.
 */
package com.garmetec.khanahona.view

import com.garmetec.khanahona.base.BaseView

interface CartView : BaseView<Any>
