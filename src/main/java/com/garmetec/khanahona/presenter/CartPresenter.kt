/*
 * Binds a CartView to BasePresenter, adding no behaviour of its own.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.view.CartView

class CartPresenter : BasePresenter<CartView>()
