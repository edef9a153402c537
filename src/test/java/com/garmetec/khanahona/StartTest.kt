/*
 * Checks where the app starts and what the entry screen does, without the backend. SplashActivity
 * opens the feed unless PreferenceHelper holds a saved username and pincode, in which case it
 * opens the dashboard with both values as extras. The last test taps the feed's three buttons in
 * turn and then confirms the exit dialog.
 */
package com.garmetec.khanahona

import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.activity.RequestFoodActivity
import com.garmetec.khanahona.main.activity.SplashActivity
import com.garmetec.khanahona.main.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensFeedWithNothingStored() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // With no saved preferences, the splash goes to the feed.
        assertEquals(FeedActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun splashOpensDashboardForStoredDonor() {
        val app = RuntimeEnvironment.getApplication()
        // Both keys are saved before the splash is built. The pincode is saved as an int and read
        // back with getIntExtra, with 0 as the fallback.
        PreferenceHelper.save(app, "Username", "9876543210")
        PreferenceHelper.save(app, "Pincode", 560001)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component?.className)
        assertEquals("9876543210", intent.getStringExtra("username_key"))
        assertEquals(560001, intent.getIntExtra("pincode_key", 0))
    }

    // guards the entry screen: request, donate, share and the exit dialog
    @Test
    fun feedButtonsShareAndExit() {
        val feed = Robolectric.buildActivity(FeedActivity::class.java).setup().get()
        // Each call takes one intent off the queue, so every assertion below sees the start caused
        // by the click just before it.
        fun next() = shadowOf(feed).nextStartedActivity
        click(feed, R.id.buttonRequestFood)
        assertEquals(RequestFoodActivity::class.java.name, next().component?.className)
        click(feed, R.id.buttonDonateFood)
        assertEquals(LoginActivity::class.java.name, next().component?.className)
        click(feed, R.id.imageViewShare)
        val share = next()
        // Share is sent as a chooser that wraps an ACTION_SEND intent under EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.action)
        // Back shows a confirmation dialog and leaves the feed open until the dialog is confirmed.
        feed.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to exit?", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
        assertTrue(!feed.isFinishing)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idles the main looper so that work posted by the positive button runs before isFinishing
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(feed.isFinishing)
    }
}
