/*
 * Tests the request-food flow under Robolectric. request() fills and submits RequestFoodActivity's
 * form, the backend stub from TestBackend stores what the app posts, and RequestSuccessActivity
 * decides where closing leads. The stub is started once per JVM and shared by every test, so each
 * test takes a fresh number from newMobile() and finds its own request by it.
 */
package com.garmetec.khanahona

import android.content.Intent
import android.widget.TextView
import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.TestBackend.idleUntil
import com.garmetec.khanahona.TestBackend.newMobile
import com.garmetec.khanahona.TestBackend.stub
import com.garmetec.khanahona.TestBackend.type
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.activity.RequestFoodActivity
import com.garmetec.khanahona.main.activity.RequestSuccessActivity
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestFoodTest {
    /**
     * Builds and resumes the form, types all five fields and taps submit. click idles the looper
     * only once, so the reply may still be pending on return.
     */
    private fun request(mobile: String, pin: String, count: String) =
        Robolectric.buildActivity(RequestFoodActivity::class.java).setup().get().also {
            // Reading stub forces its lazy start, so the server listens on the baseUrl port before
            // the click posts the form.
            stub
            type(it, R.id.nameEditText, "Ravi Kumar")
            type(it, R.id.mobileEditText, mobile)
            type(it, R.id.addressEditText, "3 Lake Street")
            type(it, R.id.pincodeEditText, pin)
            type(it, R.id.countEditText, count)
            click(it, R.id.buttonRequestFood)
        }

    /**
     * nextStartedActivity removes the intent it returns, so two calls in a row see two separate
     * starts; an empty queue gives null through the safe calls.
     */
    private fun opened(from: RequestSuccessActivity) = shadowOf(from).nextStartedActivity?.component?.className

    // Guards requesting food: the stand-in stores the request and the success screen leads to the feed.
    @Test
    fun requestIsStoredAndLeadsToFeed() {
        val mobile = newMobile()
        val food = request(mobile, "560077", "4")
        // The form finishing is taken as the sign that the reply arrived; idleUntil fails after
        // its default 10 000 ms.
        idleUntil { food.isFinishing }
        // The stub numbers requests 1, 2, 3 as size plus one, so walking ids from 1 up to the
        // first null visits every stored request. single() fails if the fresh mobile matches none
        // or two.
        val stored = generateSequence(1) { it + 1 }.map { stub.request(it) }.takeWhile { it != null }
            .single { it!!.mobile == mobile.toLong() }!!
        assertEquals(listOf(560077, 4, 0), listOf(stored.pincode, stored.numOfPeople, stored.status))
        val success = TestBackend.next(food, RequestSuccessActivity::class.java)
        assertEquals(11, success.intent.getIntExtra("success_icon_key", 0))
        click(success, R.id.buttonClose)
        assertEquals(FeedActivity::class.java.name, opened(success))
        // The close click's intent was already consumed, so this assertion sees a second start of
        // the feed, caused by back.
        success.onBackPressed()
        assertEquals(FeedActivity::class.java.name, opened(success))
    }

    // Guards the request rules: a wrong pincode and a count of 0 show their errors and send nothing.
    @Test
    fun badPincodeAndCountSendNothing() {
        // A four-digit pincode and a count of 0 are rejected, while the fresh mobile is valid and
        // keeps a null error.
        val food = request(newMobile(), "5600", "0")
        val errors = listOf(R.id.outlinedMobileTextField, R.id.outlinedPincodeTextField, R.id.outlinedCountTextField)
            .map { food.findViewById<TextInputLayout>(it).error?.toString() }
        assertEquals(listOf(null, "Please enter valid pincode", "Please enter valid number of people"), errors)
        Thread.sleep(500)
        click(food, R.id.imageViewShare)
        assertEquals(0, ShadowToast.shownToastCount())
        assertFalse(food.isFinishing)
    }

    // Guards the success screen: the message shows; 12 closes on back, 13 and 14 open the dashboard.
    @Test
    fun successScreenTypes() {
        val app = RuntimeEnvironment.getApplication()
        // One screen each for icon keys 12, 13 and 14, in that order.
        val screens = (12..14).map {
            Robolectric.buildActivity(RequestSuccessActivity::class.java, Intent(app, RequestSuccessActivity::class.java)
                .putExtra("success_message_key", "Thanks").putExtra("success_icon_key", it)).setup().get()
        }
        assertEquals("Thanks", screens[0].findViewById<TextView>(R.id.textViewSuccessMessage).text.toString())
        screens[0].onBackPressed()
        assertTrue(screens[0].isFinishing)
        assertNull(opened(screens[0]))
        click(screens[1], R.id.buttonClose)
        screens[2].onBackPressed()
        // drop(1) keeps keys 13 and 14; one is closed by its button and the other by back.
        assertEquals(listOf(DashboardActivity::class.java.name, DashboardActivity::class.java.name), screens.drop(1).map { opened(it) })
    }
}
