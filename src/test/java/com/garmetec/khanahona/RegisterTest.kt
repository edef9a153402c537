/*
 * Checks RegisterActivity. A donor registered through the form can log in and receives an SMS, the
 * same number cannot register twice, and invalid fields each show their own error without sending
 * anything. fill builds the screen, types every field with the profession fixed to "Cook", taps
 * register and returns the activity for the test to inspect.
 */
package com.garmetec.khanahona

import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.TestBackend.idleUntil
import com.garmetec.khanahona.TestBackend.newMobile
import com.garmetec.khanahona.TestBackend.stub
import com.garmetec.khanahona.TestBackend.type
import com.garmetec.khanahona.main.activity.EnterOtpActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.activity.RegisterActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Defaults are all valid values; the alternate number stays empty unless given.
     */
    private fun fill(mobile: String, alt: String = "", pin: String = "560001", name: String = "Asha Rao", address: String = "12 Hill Road") =
        Robolectric.buildActivity(RegisterActivity::class.java).setup().get().also {
            // Touches stub before the form is submitted.
            stub
            type(it, R.id.nameEditText, name)
            type(it, R.id.mobileEditText, mobile)
            type(it, R.id.altMobileEditText, alt)
            type(it, R.id.addressEditText, address)
            type(it, R.id.pincodeEditText, pin)
            type(it, R.id.professionEditText, "Cook")
            click(it, R.id.buttonRegisterDonor)
        }

    // Guards registration: a donor registered here can log in; the same mobile again is refused.
    @Test
    fun registeredDonorLogsInOnce() {
        val mobile = newMobile()
        val first = fill(mobile, alt = newMobile())
        // A successful registration closes the form.
        idleUntil { first.isFinishing }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.mobileNumberEditText, mobile)
        click(login, R.id.buttonLogin)
        TestBackend.idleUntilStarted(login, EnterOtpActivity::class.java)
        // Login after registering sent an SMS to the number.
        assertNotNull(stub.lastSms(mobile))
        ShadowToast.reset()
        val again = fill(mobile)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // A second registration of the same number shows the backend's refusal and keeps the form
        // open.
        assertEquals("Mobile number is already registered", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
    }

    // Guards the field rules: each broken field shows its error and nothing is sent.
    @Test
    fun badFieldsSendNothing() {
        // Each argument breaks one rule: name of one letter, mobile starting with 5, five-digit
        // alternate, address with angle brackets, five-digit pincode. The profession stays valid,
        // so its error is null.
        val reg = fill("5876543210", alt = "98765", pin = "56001", name = "a", address = "12 <Hill> Road")
        val errors = listOf(R.id.outlinedNameTextField, R.id.outlinedMobileTextField, R.id.outlinedAltMobileTextField,
            R.id.outlinedAddressTextField, R.id.outlinedPincodeTextField, R.id.outlinedProfessionTextField)
            .map { reg.findViewById<TextInputLayout>(it).error?.toString() }
        assertEquals(listOf("Please enter valid name", "Please enter valid mobile number",
            "Please enter valid alternate mobile number", "Please enter valid address", "Please enter valid pincode", null), errors)
        Thread.sleep(500)
        click(reg, R.id.imageViewShare)
        // No toast and the form still open show nothing was sent.
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(reg.isFinishing)
    }
}
