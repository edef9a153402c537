package com.garmetec.khanahona

import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.activity.SplashActivity
import com.garmetec.khanahona.main.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun splashOpensFeedWithNothingStored() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(FeedActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
    }

    @Test
    fun splashOpensDashboardForStoredDonor() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.save(app, "Username", "9876543210")
        PreferenceHelper.save(app, "Pincode", 560001)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component?.className)
        assertEquals("9876543210", intent.getStringExtra("username_key"))
        assertEquals(560001, intent.getIntExtra("pincode_key", 0))
    }
}
