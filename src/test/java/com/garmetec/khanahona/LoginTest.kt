/*
 * Exercises LoginActivity under Robolectric. A registered number leads to the code screen, with
 * the number and a request id in the intent. An unknown number shows the backend's reply as a
 * toast, invalid numbers show a field error, and with no active network nothing is started. Each
 * test uses a fresh number from newMobile, so runs don't collide.
 */
package com.garmetec.khanahona

import android.net.ConnectivityManager
import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.TestBackend.idleUntil
import com.garmetec.khanahona.TestBackend.newMobile
import com.garmetec.khanahona.TestBackend.type
import com.garmetec.khanahona.main.activity.EnterOtpActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.activity.RegisterActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * A fresh LoginActivity taken through its full setup lifecycle.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    // Guards donor login: a registered number opens the code screen; Register opens registration.
    @Test
    fun registeredNumberOpensOtpScreen() {
        val mobile = newMobile()
        TestBackend.registerDonor(mobile)
        val login = login()
        // Register is clicked before anything is typed, so it needs no number.
        click(login, R.id.buttonRegister)
        assertEquals(RegisterActivity::class.java.name, shadowOf(login).nextStartedActivity.component?.className)
        type(login, R.id.mobileNumberEditText, mobile)
        click(login, R.id.buttonLogin)
        // The login reply arrives asynchronously, so the test waits for the start before reading
        // it.
        TestBackend.idleUntilStarted(login, EnterOtpActivity::class.java)
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(EnterOtpActivity::class.java.name, intent.component?.className)
        assertEquals(mobile, intent.getStringExtra("username_key"))
        assertNotNull(intent.getStringExtra("request_id_key"))
    }

    // Guards login's rules: unknown number shows the reply; bad numbers and offline send nothing.
    @Test
    fun unknownBadAndOffline() {
        val login = login()
        type(login, R.id.mobileNumberEditText, newMobile())
        click(login, R.id.buttonLogin)
        // The reply comes asynchronously, so the test waits for any toast first.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Mobile number is not registered", ShadowToast.getTextOfLatestToast())
        // Cleared so the later count covers only toasts from here on.
        ShadowToast.reset()
        val layout = login.findViewById<TextInputLayout>(R.id.outlinedMobileNumberTextField)
        // "98765" has five digits; "5876543210" has ten but starts with 5. Both are rejected
        // before any call.
        for (bad in listOf("98765", "5876543210")) {
            type(login, R.id.mobileNumberEditText, bad)
            click(login, R.id.buttonLogin)
            assertEquals("Please enter valid mobile number", layout.error)
        }
        // Removes the active network.
        shadowOf(login.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        type(login, R.id.mobileNumberEditText, newMobile())
        click(login, R.id.buttonLogin)
        // No field error means the number passed validation, so the outcome below comes from the
        // missing network.
        assertNull(layout.error)
        Thread.sleep(500)
        click(login, R.id.imageViewBack)
        // Exactly one toast since the reset, the no-internet text, and neither click started an
        // activity.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(login.getString(R.string.no_internet_connection_text), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(login).nextStartedActivity)
    }
}
