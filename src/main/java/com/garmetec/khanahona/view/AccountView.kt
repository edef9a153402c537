/*
 * Extends BaseView with Any as its type argument; declares nothing more.
 */
package com.garmetec.khanahona.view

import com.garmetec.khanahona.base.BaseView

interface AccountView : BaseView<Any>
