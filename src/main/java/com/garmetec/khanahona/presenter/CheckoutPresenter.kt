/*
 * Declares a presenter bound to CheckoutView with no members of its own.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.view.CheckoutView

class CheckoutPresenter : BasePresenter<CheckoutView>()
