package com.garmetec.khanahona

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import backend.BackendStub
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.EnterOtpActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.activity.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URI

/**
 * The backend stand-in on the port of R.string.baseUrl, started once per test JVM, and the steps
 * that many tests share, taken through the app's own screens.
 */
object TestBackend {
    /**
     * Lazy: the first read starts the server on the port in baseUrl, and later reads reuse it. A
     * URL with no explicit port gives -1, and creating the socket address then throws.
     */
    val stub: BackendStub by lazy {
        val port = URI(RuntimeEnvironment.getApplication().getString(R.string.baseUrl)).port
        BackendStub(port, System.getProperty("api.key")).start()
    }

    /**
     * Starting point example: nanoTime % 1_000_000 = 123456 gives 9_123_456_000, so numbers keep
     * 10 digits and start with 9.
     */
    private var lastMobile = 9_000_000_000L + (System.nanoTime() % 1_000_000) * 1000

    /** A mobile number that no earlier test registered. */
    fun newMobile(): String = (++lastMobile).toString()

    /** Idles the main looper until [condition] holds, for at most [millis]. */
    fun idleUntil(millis: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        // The condition is checked first, so one that already holds returns without idling.
        while (!condition()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            // Gives the network threads time to deliver before the next idle.
            Thread.sleep(10)
        }
    }

    /** Idles until [from] has started [type] (a permission request may already be queued). */
    fun idleUntilStarted(from: AppCompatActivity, type: Class<*>) =
        idleUntil { shadowOf(from).peekNextStartedActivity()?.component?.className == type.name }

    /** The activity that [from] started last, created and resumed. */
    fun <T : AppCompatActivity> next(from: AppCompatActivity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // Fails if nothing was started.
        assertEquals(type.name, intent?.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    fun type(activity: AppCompatActivity, id: Int, text: String) =
        activity.findViewById<EditText>(id).setText(text)

    fun click(activity: AppCompatActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        // Runs the work the click posted on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Registers a donor on the registration screen. */
    fun registerDonor(mobile: String, pincode: String = "560001") {
        // Reading stub starts the server before the app calls it.
        stub
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        type(register, R.id.nameEditText, "Asha Rao")
        type(register, R.id.mobileEditText, mobile)
        type(register, R.id.addressEditText, "12 Hill Road")
        type(register, R.id.pincodeEditText, pincode)
        type(register, R.id.professionEditText, "Cook")
        click(register, R.id.buttonRegisterDonor)
        // A refused registration never finishes, so this times out after 10 s.
        idleUntil { register.isFinishing }
    }

    /** Registers a donor, logs in with the code the stand-in sent and opens the dashboard. */
    fun loginDonor(mobile: String = newMobile(), pincode: String = "560001"): DashboardActivity {
        registerDonor(mobile, pincode)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        type(login, R.id.mobileNumberEditText, mobile)
        click(login, R.id.buttonLogin)
        idleUntilStarted(login, EnterOtpActivity::class.java)
        val otp = next(login, EnterOtpActivity::class.java)
        // Keeps only the digits of the SMS, since the text holds no digits other than the code.
        type(otp, R.id.editTextOTP, stub.lastSms(mobile).filter { it.isDigit() })
        click(otp, R.id.buttonVerify)
        idleUntilStarted(otp, DashboardActivity::class.java)
        return next(otp, DashboardActivity::class.java)
    }

    fun button(activity: AppCompatActivity, id: Int): Button = activity.findViewById(id)
}
