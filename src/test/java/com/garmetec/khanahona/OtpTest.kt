/*
 * Covers EnterOtpActivity: reaching it through a real login, verifying the code stub last texted,
 * resending after the 30 s wait, and the SMS retriever broadcast that fills the field. otpScreen
 * registers the donor with pincode 560042, logs in and returns the started code screen. code reads
 * the last six characters of the latest SMS. verify types a code, taps Verify, waits for either a
 * toast or a dashboard start, then checks the loading state was undone. smsReceivers counts
 * MySMSBroadcastReceiver registrations on the application, to check there is one after a resend
 * and none after a filled SMS.
 */
package com.garmetec.khanahona

import android.content.Intent
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.TextView
import com.garmetec.khanahona.TestBackend.button
import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.TestBackend.idleUntil
import com.garmetec.khanahona.TestBackend.newMobile
import com.garmetec.khanahona.TestBackend.stub
import com.garmetec.khanahona.TestBackend.type
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.EnterOtpActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.receiver.MySMSBroadcastReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class OtpTest {
    private fun otpScreen(mobile: String): EnterOtpActivity {
        TestBackend.registerDonor(mobile, "560042")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.mobileNumberEditText, mobile)
        click(login, R.id.buttonLogin)
        TestBackend.idleUntilStarted(login, EnterOtpActivity::class.java)
        return TestBackend.next(login, EnterOtpActivity::class.java)
    }

    /**
     * Uses peek so the intent stays queued for nextStartedActivity; true only when the next start
     * is DashboardActivity.
     */
    private fun dash(otp: EnterOtpActivity) =
        shadowOf(otp).peekNextStartedActivity()?.component?.className == DashboardActivity::class.java.name

    /**
     * Treats the message's final six characters as the code.
     */
    private fun code(mobile: String) = stub.lastSms(mobile).takeLast(6)

    private fun smsReceivers() =
        shadowOf(RuntimeEnvironment.getApplication()).registeredReceivers.count { it.broadcastReceiver is MySMSBroadcastReceiver }

    private fun verify(otp: EnterOtpActivity, code: String) {
        // Clears old toasts, so a previous one cannot end the wait early.
        ShadowToast.reset()
        type(otp, R.id.editTextOTP, code)
        assertTrue(button(otp, R.id.buttonVerify).isEnabled)
        click(otp, R.id.buttonVerify)
        idleUntil { ShadowToast.getTextOfLatestToast() != null || dash(otp) }
        // Both success and failure must hide the progress bar and clear FLAG_NOT_TOUCHABLE.
        assertEquals(View.GONE, otp.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(0, otp.window.attributes.flags and FLAG_NOT_TOUCHABLE)
    }

    // Guards code entry: the code the stand-in sent opens the dashboard with the donor's data.
    @Test
    fun sentCodeOpensDashboard() {
        val mobile = newMobile()
        val otp = otpScreen(mobile)
        // The prompt's {{mobile}} placeholder is replaced with the number.
        val text = otp.getString(R.string.please_enter_otp_we_ve_sent_you_on_n_mobile_text).replace("{{mobile}}", mobile)
        assertEquals(text, otp.findViewById<TextView>(R.id.textViewENterOTPValue).text.toString())
        // Five digits leave Verify disabled.
        type(otp, R.id.editTextOTP, "12345")
        assertFalse(button(otp, R.id.buttonVerify).isEnabled)
        verify(otp, code(mobile))
        val intent = shadowOf(otp).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component?.className)
        assertEquals(mobile, intent.getStringExtra("username_key"))
        // The pincode comes from registration, and the flags must be exactly NEW_TASK plus
        // CLEAR_TASK.
        assertEquals(560042, intent.getIntExtra("pincode_key", 0))
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.flags)
    }

    // Guards resend: enabled after 30 s; after it the old code is invalid and the new one passes.
    @Test
    fun resendReplacesCode() {
        val mobile = newMobile()
        val otp = otpScreen(mobile)
        val old = code(mobile)
        val firstId = otp.requestId
        val resend = button(otp, R.id.buttonResendOTP)
        assertFalse(resend.isEnabled)
        // Advancing the main looper clock by 31 s passes the 30 s resend wait.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        assertTrue(resend.isEnabled)
        click(otp, R.id.buttonResendOTP)
        // The resend has finished once requestId changes.
        idleUntil { otp.requestId != firstId }
        // Resending disables the button again and restarts the wait.
        assertFalse(resend.isEnabled)
        // Still one SMS receiver after the resend.
        assertEquals(1, smsReceivers())
        verify(otp, old)
        // The code from before the resend is refused with the invalid-OTP toast.
        assertEquals(otp.getString(R.string.invalid_otp_text), ShadowToast.getTextOfLatestToast())
        verify(otp, code(mobile))
        assertTrue(dash(otp))
    }

    // Guards SMS auto-fill: a retrieved SMS fills the code and frees the receiver; a timeout does not.
    @Test
    fun smsFillsCode() {
        val otp = Robolectric.buildActivity(EnterOtpActivity::class.java).setup().get()
        val field = otp.findViewById<TextView>(R.id.editTextOTP)
        // TIMEOUT comes first and must leave the field empty, which the check at the top of the
        // loop confirms on the second pass. SUCCESS then fills the six digits from the message.
        for (status in listOf(CommonStatusCodes.TIMEOUT, CommonStatusCodes.SUCCESS)) {
            assertEquals("", field.text.toString())
            RuntimeEnvironment.getApplication().sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is 123456"))
            ShadowLooper.idleMainLooper()
        }
        assertEquals("123456", field.text.toString())
        // After a successful SMS no receiver remains registered.
        assertEquals(0, smsReceivers())
    }
}
