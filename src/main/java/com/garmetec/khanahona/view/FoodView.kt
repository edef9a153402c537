/*
 * Extends BaseView<Any>; FoodPresenter drives it through progress, data and result calls.
 */
package com.garmetec.khanahona.view

import com.garmetec.khanahona.base.BaseView

interface FoodView : BaseView<Any>
