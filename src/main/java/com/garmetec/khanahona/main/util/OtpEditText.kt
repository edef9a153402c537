package com.garmetec.khanahona.main.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The one-time code field; an AppCompatEditText, so it is looked up as either type.
 */
class OtpEditText : AppCompatEditText {

    constructor(context: Context) : super(context)

    /**
     * Layout inflation calls the two-argument constructor; the other two serve code and a default
     * style.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
