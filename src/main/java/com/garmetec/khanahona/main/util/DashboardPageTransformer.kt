package com.garmetec.khanahona.main.util

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/**
 * Position is the page's offset from the current page: 0 is centred, -1 is one page left, 1 is one
 * page right.
 */
class DashboardPageTransformer : ViewPager.PageTransformer{
    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        view.apply {
            when {
                position < -1 -> // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    alpha = 0f
                // Restores the values the right-hand branch sets, because a page moves between
                // ranges while scrolling.
                position <= 0 -> {// [-1,0]
                    // Use the default slide transition when moving to the left page
                    alpha = 1f
                    translationX = 0f
                    scaleX = 1f
                    scaleY = 1f
                }
                // Holds the page in place behind its neighbour while it fades and shrinks. At 0.5,
                // alpha is 0.5 and scale is 0.875.
                position <= 1 -> {// (0,1]
                    // Fade the page out.
                    alpha = 1 - position

                    // Counteract the default slide transition
                    translationX = pageWidth * -position

                    // Scale the page down (between 0.75 and 1)
                    val scaleFactor = (0.75f + (1 - abs(position)) * 0.25f)
                    scaleX = scaleFactor
                    scaleY = scaleFactor
                }
                else -> {// (1,+Infinity]
                    // This page is way off-screen to the right.
                    alpha = 0f
                }
            }
        }
    }
}
