/*
 * Declares a presenter bound to ListingView with no members of its own.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.view.ListingView

class ListingPresenter : BasePresenter<ListingView>()
