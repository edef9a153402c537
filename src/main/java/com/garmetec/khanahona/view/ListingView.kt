/*
 * Extends BaseView<Any> and adds no members of its own.
 */
package com.garmetec.khanahona.view

import com.garmetec.khanahona.base.BaseView

interface ListingView : BaseView<Any>
