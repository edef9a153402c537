/*
 * Checks presenters without any screen. Rec implements both view interfaces and logs every
 * callback in order, so the tests compare logs. One test drives the ConnectivityCallback
 * registered on the application and checks its events reach a FoodPresenter's view only while it
 * is attached. The other sends OTP requests through SendOtpPresenter against the live backend,
 * with a wrong key, and to a closed port. It checks the view gets show, hide and then one result.
 */
package com.garmetec.khanahona

import android.net.ConnectivityManager
import com.garmetec.khanahona.di.module.NetworkModule
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.network.ConnectivityCallback
import com.garmetec.khanahona.presenter.FoodPresenter
import com.garmetec.khanahona.presenter.SendOtpPresenter
import com.garmetec.khanahona.view.FoodView
import com.garmetec.khanahona.view.TrackingView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import retrofit2.Retrofit
import java.net.ServerSocket
import java.util.Collections

class Rec : FoodView, TrackingView {
    /**
     * Synchronized because presenter callbacks append to it while the test thread polls its size.
     */
    val log: MutableList<Any> = Collections.synchronizedList(mutableListOf())
    override fun showProgress() { log += "show" }
    override fun hideProgress() { log += "hide" }
    override fun showData(t: Any) { log += t }
    override fun showResult(any: Any) { log += any }
    override fun onNetworkConnected() { log += "on" }
    override fun onNetworkDisconnected() { log += "off" }
}

@RunWith(RobolectricTestRunner::class)
class PresenterTest {
    private val app = RuntimeEnvironment.getApplication()

    // guards network events: FeedApp's callback reaches an attached view only
    @Test
    fun networkEventsReachAttachedView() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Found among callbacks registered on the shadow ConnectivityManager; first throws if
        // there is none.
        val cb = shadowOf(cm).networkCallbacks.first { it is ConnectivityCallback }
        val v = Rec()
        val p = FoodPresenter().apply { attachView(v) }
        val n = ShadowNetwork.newInstance(1)
        cb.onAvailable(n)
        cb.onLost(n)
        assertEquals(listOf("on", "off"), v.log)
        p.detachView()
        cb.onAvailable(n)
        cb.onLost(n)
        // After detachView the same events add nothing, so the log stays at two.
        assertEquals(2, v.log.size)
    }

    // guards the rules every call rests on: code 1, other code, HTTP error, transport failure
    @Test
    fun outcomesReachView() {
        val key = System.getProperty("api.key")
        // Builds Retrofit the way NetworkModule provides it, varying only the base URL.
        fun retrofit(url: String) =
            NetworkModule(url).run { provideRetrofit(provideGson(), provideOkHttpClient(provideCache(app))) }
        val live = retrofit(app.getString(R.string.baseUrl))
        fun send(k: String, r: Retrofit, mobile: String): Any {
            val v = Rec()
            SendOtpPresenter().apply { attachView(v) }.sendOtp(k, r, SendOTPRequestDto(mobile))
            // Waits for three entries: show, hide and the result.
            TestBackend.idleUntil { v.log.size >= 3 }
            assertEquals(listOf("show", "hide"), v.log.take(2))
            // The third entry is the result: a DTO on code 1, a message string otherwise, a
            // Throwable on transport failure.
            return v.log[2]
        }
        val m = TestBackend.newMobile()
        TestBackend.registerDonor(m)
        val ok = send(key, live, m) as SendOTPResponseDto
        assertEquals(1, ok.code)
        assertTrue(!ok.data.isNullOrEmpty())
        // An unregistered number passes the backend's message through as a string.
        assertEquals("Mobile number is not registered", send(key, live, TestBackend.newMobile()))
        // A wrong key produces the generic error text.
        assertEquals("Something went wrong", send("wrong", live, m))
        // Binding port 0 picks a free port, and closing it leaves nothing listening, so the call
        // fails in transport and the view gets a Throwable.
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(send(key, retrofit("http://127.0.0.1:$port/"), m) is Throwable)
    }
}
