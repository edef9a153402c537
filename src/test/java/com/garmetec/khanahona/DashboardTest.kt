/*
 * Drives the donor dashboard end to end under Robolectric. Food requests are posted straight to
 * the backend through the test's own Retrofit client, then the test checks what the new-request
 * and accepted-request tabs, detail, feedback and success screens show and send. Each test logs in
 * a fresh mobile number through TestBackend and builds request names from its last six digits, so
 * rows from other runs cannot match. Results are read back through stub. Lists load
 * asynchronously, so each check on adapter contents waits with idleUntil, and each row lookup
 * idles the main looper before asking the RecyclerView for a bound holder.
 */
package com.garmetec.khanahona

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.garmetec.khanahona.TestBackend.click
import com.garmetec.khanahona.TestBackend.idleUntil
import com.garmetec.khanahona.TestBackend.loginDonor
import com.garmetec.khanahona.TestBackend.newMobile
import com.garmetec.khanahona.TestBackend.next
import com.garmetec.khanahona.TestBackend.stub
import com.garmetec.khanahona.TestBackend.type
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.feed.adapter.FeedAdapter
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.activity.FeedBackActivity
import com.garmetec.khanahona.main.activity.RequestDetailActivity
import com.garmetec.khanahona.main.activity.RequestSuccessActivity
import com.garmetec.khanahona.main.pojo.request.AssignRequestToDonorDto
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.request.FoodRequestDto
import com.garmetec.khanahona.main.util.PreferenceHelper
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.request.fragment.AcceptedRequestFragment
import com.garmetec.khanahona.request.fragment.NewRequestFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.jaredrummler.materialspinner.MaterialSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The h1200dp qualifier gives a 1200dp-tall screen, so each list has room to bind several rows at
 * once for row().
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class DashboardTest {
    /**
     * Declared with a getter, so the application is fetched on each use rather than stored.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read from the api.key system property; it is null when that property is not set.
     */
    private val key = System.getProperty("api.key")
    /**
     * Calls the backend directly, outside any screen. The Gson naming policy maps camelCase fields
     * to lower-case underscore names, so requestId becomes request_id on the wire.
     */
    private val api = Retrofit.Builder().baseUrl(app.getString(R.string.baseUrl))
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
        .build().create(ApiService::class.java)
    /**
     * Package name the map shortcut targets; mapShortcuts installs it into the shadow package
     * manager to switch between the two intents the shortcut can start.
     */
    private val maps = "com.google.android.apps.maps"

    /**
     * Registers one request and fails at once unless the reply's code is 1, so a refused post
     * fails here rather than in a later wait. A null body also fails, since null is not 1.
     * Defaults: mobile 9800000000, no alternate number, 3 people, coordinates 0.0,0.0.
     */
    private fun post(name: String, pin: Int, mobile: Long = 9800000000, alt: Long? = null, people: Int = 3, lat: Double = 0.0, lng: Double = 0.0) =
        assertEquals(1, api.registerFoodRequest(key, FoodRequestDto(name, mobile, alt, "Lane", pin, lat, lng, people)).execute().body()?.code)

    /**
     * Pops the next started intent from the shadow application, so each call consumes one; it
     * gives null when none is queued.
     */
    private fun started() = shadowOf(app).nextStartedActivity
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The cast throws if the latest dialog is not an androidx AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * Resets the toast record first, so the returned text can only come from block.
     */
    private fun toast(block: () -> Unit): String { ShadowToast.reset(); block(); return ShadowToast.getTextOfLatestToast() }
    private fun Fragment.v(id: Int): View = requireView().findViewById(id)
    private fun names(a: FeedAdapter) = a.listOfItems.map { it.name }
    /**
     * Idles first because findViewHolderForAdapterPosition returns null for a position not yet
     * laid out, and the !! would then throw.
     */
    private fun row(f: Fragment, id: Int, i: Int): View { idle(); return (f.v(id) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView }
    /**
     * First fragment of type T in the activity's fragment manager; throws if none is attached.
     */
    private inline fun <reified T : Fragment> DashboardActivity.frag() = supportFragmentManager.fragments.filterIsInstance<T>().first()

    /**
     * Reads the private mListener field of the SwipeRefreshLayout by reflection and calls
     * onRefresh on it directly. This is the listener a pull gesture would fire, reached without a
     * touch sequence.
     */
    private fun refresh(f: Fragment) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(f.v(R.id.swipeContainer)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    /**
     * Selects a spinner entry by its text.
     */
    private fun pick(f: Fragment, item: String) {
        val sp = f.v(R.id.spinner) as MaterialSpinner
        val i = sp.getItems<Any>().indexOf(item)
        // Positions after the current selection are shifted down by one before the click, treating
        // the dropdown list as leaving out the selected entry. With index 0 selected, the item at
        // index 2 is clicked at position 1; with index 2 selected, the item at index 0 stays at 0.
        sp.listView.performItemClick(null, if (i > sp.selectedIndex) i - 1 else i, 0)
    }

    /**
     * Waits until from starts RequestSuccessActivity, opens it, and checks the message text and
     * the success_icon_key extra (read as 0 when absent). It returns the screen so callers can go
     * on from it.
     */
    private fun success(from: AppCompatActivity, msg: String, type: Int): RequestSuccessActivity {
        TestBackend.idleUntilStarted(from, RequestSuccessActivity::class.java)
        val s = next(from, RequestSuccessActivity::class.java)
        assertEquals(msg, s.findViewById<TextView>(R.id.textViewSuccessMessage).text.toString())
        assertEquals(type, s.intent.getIntExtra("success_icon_key", 0))
        return s
    }

    @Test // dashboard saves the donor, shows tabs, share, exit and logout
    fun dashboard() {
        val m = newMobile()
        val dash = loginDonor(m, "411001")
        // Login stores the number under "Username" and the pincode under "Pincode".
        assertEquals(m, PreferenceHelper[dash, "Username"])
        assertEquals(411001, PreferenceHelper[dash, "Pincode", 0])
        val tabs = dash.findViewById<TabLayout>(R.id.tabs)
        // Tab order must be new requests, then accepted requests.
        assertEquals(listOf(R.string.new_requests_tab_text, R.string.accepted_requests_tab_text).map { dash.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        click(dash, R.id.imageViewShare)
        assertEquals(Intent.ACTION_CHOOSER, started().action)
        // Back asks for exit confirmation; dismissing it lets the logout dialog become the latest
        // one.
        dash.onBackPressed()
        assertEquals("Are you sure you want to exit?", message())
        dialog().dismiss()
        click(dash, R.id.imageViewLogout)
        assertEquals("Are you sure you want to logout?", message())
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Lets the work posted by the positive button run before preferences are read.
        idle()
        assertNull(PreferenceHelper[dash, "Username"])
        // The -1 default can only come back if the Pincode key was removed, since login stored
        // 411001.
        assertEquals(-1, PreferenceHelper[dash, "Pincode", -1])
        assertEquals(FeedActivity::class.java.name, started().component?.className)
    }

    @Test // filters, empty view, refresh, overlay, call rows, feedback
    fun newRequests() {
        val m = newMobile()
        // Six-digit suffix that makes this run's request names unique.
        val t = m.takeLast(6)
        val dash = loginDonor(m, "793001")
        val f = dash.frag<NewRequestFragment>()
        val (a, b, c) = listOf("A$t", "B$t", "C$t")
        // c sits at pincode 796001, away from the donor's 793001.
        post(c, 796001)
        refresh(f)
        idleUntil { c in names(f.requestAdapter) }
        // NearBy leaves out c's pincode, so the list empties and the empty view shows.
        pick(f, "NearBy")
        idleUntil { names(f.requestAdapter).isEmpty() }
        assertEquals(View.VISIBLE, f.v(R.id.emptyViewNewRequest).visibility)
        // a has mobile 9800000001 plus alternate 9800000002; b has only 9800000003.
        post(a, 793555, 9800000001, 9800000002)
        post(b, 793001, 9800000003)
        refresh(f)
        // Under NearBy both new requests appear, in posting order a then b.
        idleUntil { names(f.requestAdapter) == listOf(a, b) }
        assertEquals(View.GONE, f.v(R.id.emptyViewNewRequest).visibility)
        pick(f, "All")
        // All brings c back beside a and b.
        idleUntil { names(f.requestAdapter).containsAll(listOf(a, b, c)) }
        pick(f, "My Location")
        idleUntil { names(f.requestAdapter) == listOf(a, b) }
        assertEquals(View.GONE, f.v(R.id.progressBar).visibility)
        // Once loading ends, the progress bar is hidden and FLAG_NOT_TOUCHABLE is cleared, so the
        // window takes touches again.
        assertEquals(0, dash.window.attributes.flags and FLAG_NOT_TOUCHABLE)

        // a has two numbers, so Call opens a dialog listing mobile then alternate instead of
        // dialling.
        row(f, R.id.recyclerViewNewRequest, 0).findViewById<View>(R.id.imageViewCall).performClick()
        val list = dialog().listView
        assertEquals(listOf("9800000001", "9800000002"), (0..1).map { list.adapter.getItem(it).toString() })
        // Choosing position 1 dials the alternate number.
        list.performItemClick(null, 1, 1)
        assertEquals("tel:9800000002", started().dataString)
        // b has one number, so Call starts ACTION_DIAL straight away.
        row(f, R.id.recyclerViewNewRequest, 1).findViewById<View>(R.id.imageViewCall).performClick()
        started().run { assertEquals(Intent.ACTION_DIAL, action); assertEquals("tel:9800000003", dataString) }

        // Feedback opens FeedBackActivity carrying a's request.
        row(f, R.id.recyclerViewNewRequest, 0).findViewById<View>(R.id.imageViewFeedback).performClick()
        val fb = next(dash, FeedBackActivity::class.java)
        val id = fb.feedResponse!!.requestId
        assertEquals(a, fb.feedResponse!!.name)
        // Both "a" and "<b>" are rejected with the same field error.
        for (bad in listOf("a", "<b>")) {
            type(fb, R.id.feedbackEditText, bad)
            click(fb, R.id.buttonSubmitFeedback)
            assertEquals("Please enter valid feedback", fb.findViewById<TextInputLayout>(R.id.outlinedFeedbackTextField).error)
        }
        assertEquals(View.GONE, fb.findViewById<View>(R.id.progressBar).visibility)
        // Nothing was sent for the rejected texts: the progress bar stayed hidden and stub holds
        // no feedback.
        assertNull(stub.request(id).feedback)
        type(fb, R.id.feedbackEditText, "ok")
        click(fb, R.id.buttonSubmitFeedback)
        // Valid feedback leads to the thank-you success screen with icon extra 14, and stub then
        // holds the text.
        success(fb, fb.getString(R.string.thank_you_feedback_message_text), 14)
        assertEquals("ok", stub.request(id).feedback)
    }

    @Test // donate, accept, deliver with and without the tick, accepted list sorted with badges
    fun acceptAndDeliver() {
        val m = newMobile()
        val t = m.takeLast(6)
        val dash = loginDonor(m, "794001")
        val f = dash.frag<NewRequestFragment>()
        val (d, e) = listOf("D$t", "E$t")
        // d asks for 5 people, a number the delivery message repeats later.
        post(d, 794001, people = 5)
        // e is at 794002, yet still shows under NearBy for a donor at 794001.
        post(e, 794002)
        pick(f, "NearBy")
        idleUntil { names(f.requestAdapter) == listOf(d, e) }
        // Request ids kept in row order, to look each request up in stub.
        val ids = f.requestAdapter.listOfItems.map { it.requestId }
        for (i in 0..1) {
            row(f, R.id.recyclerViewNewRequest, i).findViewById<View>(R.id.buttonDonateFood).performClick()
            // Donate starts RequestDetailActivity with from_key 21. peek leaves the intent queued
            // for next().
            assertEquals(21, shadowOf(app).peekNextStartedActivity().getIntExtra("from_key", 0))
            val det = next(dash, RequestDetailActivity::class.java)
            click(det, R.id.buttonAccept)
            // Accepting shows the success screen; back from it restarts DashboardActivity.
            success(det, det.getString(R.string.accepted_request_message_text), 14).onBackPressed()
            assertEquals(DashboardActivity::class.java.name, started().component?.className)
            // After accepting, stub shows status 1 with this donor's number.
            assertEquals(1, stub.request(ids[i]).status)
            assertEquals(m, stub.request(ids[i]).donor)
        }

        dash.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val a = dash.frag<AcceptedRequestFragment>()
        // Both accepted requests appear in order d, e.
        idleUntil { names(a.requestAdapter) == listOf(d, e) }
        assertEquals(View.GONE, a.v(R.id.emptyViewAcceptedRequest).visibility)
        row(a, R.id.recyclerViewAcceptedRequest, 0).performClick()
        // Opening an accepted row sends from_key 22 instead of the donate path's 21.
        assertEquals(22, shadowOf(app).peekNextStartedActivity().getIntExtra("from_key", 0))
        val det = next(dash, RequestDetailActivity::class.java)
        // Delivered without the checkbox ticked only toasts the acknowledge error; no request goes
        // out, as the progress bar stays hidden and status stays 1.
        assertEquals(det.getString(R.string.acknowledge_error_text), toast { click(det, R.id.buttonDelivered) })
        assertEquals(View.GONE, det.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(1, stub.request(ids[0]).status)
        det.findViewById<MaterialCheckBox>(R.id.checkbox).isChecked = true
        click(det, R.id.buttonDelivered)
        // The message repeats d's people count of 5, and stub's status moves from 1 to 2.
        success(det, "Thank you! You have fed 5 people today.", 13)
        assertEquals(2, stub.request(ids[0]).status)

        refresh(a)
        // After a refresh, the delivered d sorts after the still-accepted e.
        idleUntil { names(a.requestAdapter) == listOf(e, d) }
        val rows = (0..1).map { row(a, R.id.recyclerViewAcceptedRequest, it) }
        assertEquals(listOf("Accepted", "Delivered"), rows.map { it.findViewById<TextView>(R.id.textViewStatus).text.toString() })
        // The track-location icon shows only on the accepted row.
        assertEquals(listOf(View.VISIBLE, View.GONE), rows.map { it.findViewById<View>(R.id.imageViewTrackLocation).visibility })
        rows[0].findViewById<View>(R.id.imageViewCall).performClick()
        // e has no alternate number, so Call dials post's default mobile directly.
        assertEquals("tel:9800000000", started().dataString)
        // A delivered row opens the success screen with icon extra 12 rather than the detail
        // screen.
        rows[1].performClick()
        started().run {
            assertEquals(RequestSuccessActivity::class.java.name, component?.className)
            assertEquals(12, getIntExtra("success_icon_key", 0))
        }
    }

    @Test // map shortcut on accepted rows and the detail screen
    fun mapShortcuts() {
        val m = newMobile()
        val t = m.takeLast(6)
        // Runs the rest with the logged-in dashboard as receiver.
        loginDonor(m, "795001").run {
            // F has coordinates 12.5,77.5; G keeps latitude 0.0 with the same longitude.
            post("F$t", 795001, lat = 12.5, lng = 77.5)
            post("G$t", 795001, lng = 77.5)
            // Every request the browse call returns for 795001 is assigned to this donor through
            // the API, under the donor's basic-auth header, instead of through the donate screens.
            val auth = ShareUtils.basicAuthHeader(m)
            api.browseFoodRequests(key, auth, BrowseFoodRequestDto(795001, true, false)).execute().body()!!.data!!
                .forEach { api.assignRequestToDonor(key, auth, AssignRequestToDonorDto(it.requestId)).execute() }
            findViewById<ViewPager>(R.id.view_pager).currentItem = 1
            val a = frag<AcceptedRequestFragment>()
            idleUntil { names(a.requestAdapter) == listOf("F$t", "G$t") }
            val track = { i: Int -> row(a, R.id.recyclerViewAcceptedRequest, i).findViewById<View>(R.id.imageViewTrackLocation).performClick() }
            // Opens row i and returns the RequestDetailActivity it started.
            val detail = { i: Int -> row(a, R.id.recyclerViewAcceptedRequest, i).performClick(); next(this, RequestDetailActivity::class.java) }
            val none = getString(R.string.location_not_available_text)
            // G's latitude of 0.0 counts as no location, both from the row icon and from the
            // detail screen.
            assertEquals(none, toast { track(1) })
            assertEquals(none, toast { click(detail(1), R.id.imageViewCurrentLocation) })
            // The first pass runs without the maps package; the second installs it first.
            for (installed in listOf(false, true)) {
                if (installed) {
                    val pm = shadowOf(packageManager)
                    // Registers the package, an activity and a MAIN/LAUNCHER filter, so the
                    // package manager reports the maps app as present and launchable.
                    pm.installPackage(PackageInfo().apply { packageName = maps; applicationInfo = ApplicationInfo().apply { packageName = maps } })
                    val cn = ComponentName(maps, "$maps.Main")
                    pm.addActivityIfNotPresent(cn)
                    pm.addIntentFilterForActivity(cn, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                }
                val check = {
                    started().run {
                        assertEquals(Intent.ACTION_VIEW, action)
                        if (installed) {
                            // With maps present, the intent is a navigation URI built from F's
                            // latitude then longitude, pinned to the maps package; without it, the
                            // intent opens the store page for that package.
                            assertEquals("google.navigation:q=12.5,77.5", dataString)
                            assertEquals(maps, `package`)
                        } else assertEquals("https://play.google.com/store/apps/details?id=$maps", dataString)
                    }
                }
                // The row icon and the detail-screen icon must produce the same intent.
                track(0)
                check()
                click(detail(0), R.id.imageViewCurrentLocation)
                check()
            }
        }
    }
}
