/*
 * Form where someone asks for food: onCreate injects FoodPresenter and Retrofit, then wires the
 * back, share and submit buttons. Submitting reads six fields, turns the people count into a
 * number, validates everything and checks connectivity. It then passes the presenter a
 * FoodRequestDto with the last known location. As the FoodView, it blocks touches behind a
 * progress overlay and toasts String errors. On a FoodResponseDto it opens the success screen and
 * closes itself.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.pojo.request.FoodRequestDto
import com.garmetec.khanahona.main.pojo.response.FoodResponseDto
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.FoodPresenter
import com.garmetec.khanahona.view.FoodView
import javax.inject.Inject
import retrofit2.Retrofit

class RequestFoodActivity : BaseActivity<FoodView, FoodPresenter>(), FoodView {

    @Inject
    lateinit var foodPresenter: FoodPresenter
    @Inject
    lateinit var retrofit: Retrofit

    override fun hideProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun showProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
            // While the overlay shows, FLAG_NOT_TOUCHABLE drops all touches, including another
            // submit, until hideProgress clears the flag on the UI thread.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because the lateinit fields foodPresenter and retrofit
        // would throw if BaseActivity's onCreate read them first.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            ShareUtils.shareApp(this)
        }
        findViewById<Button>(R.id.buttonRequestFood).setOnClickListener {
            requestFood()
        }
    }

    /**
     * Every field is checked and each failing one shows its own error; the request is sent only
     * when all pass and the network is available.
     */
    private fun requestFood() {
        val name = textOf(R.id.nameEditText)
        val mobile = textOf(R.id.mobileEditText)
        val altMobile = textOf(R.id.altMobileEditText)
        val address = textOf(R.id.addressEditText)
        val pincode = textOf(R.id.pincodeEditText)
        // Allowing nine digits at most keeps toInt inside Int range, since 999,999,999 is below
        // 2,147,483,647. For example, "12" gives 12, while "0", "-3" or "1234567890" give 0 and
        // fail the count check below.
        val count = textOf(R.id.countEditText)
        // A whole number of people, 1 or more; anything else counts as 0 and fails
        val numOfPeople = if (count.matches(Regex("[0-9]{1,9}"))) count.toInt() else 0
        // Each field with the error it shows, or null when its value passes. The alternate number
        // is optional, so an empty one passes.
        val checks = listOf(
            R.id.outlinedNameTextField to (if (isValidText(name)) null else "Please enter valid name"),
            R.id.outlinedMobileTextField to (if (isValidMobile(mobile)) null else "Please enter valid mobile number"),
            R.id.outlinedAltMobileTextField to (if (altMobile.isEmpty() || isValidMobile(altMobile)) null else "Please enter valid alternate mobile number"),
            R.id.outlinedAddressTextField to (if (isValidText(address)) null else "Please enter valid address"),
            R.id.outlinedPincodeTextField to (if (pincode.matches(Regex("[0-9]{6}"))) null else "Please enter valid pincode"),
            R.id.outlinedCountTextField to (if (numOfPeople >= 1) null else "Please enter valid number of people")
        )
        // All six results go to showErrors together, so each bad field shows its error at once. A
        // false result stops the submit.
        if (!showErrors(checks)) {
            return
        }
        // The fields are validated before the network check, so invalid input shows its errors
        // even when offline.
        if (!isNetworkAvailable(this)) {
            showShortToast(this, getString(R.string.no_internet_connection_text))
            return
        }
        val location = lastKnownLocation()
        // Skipped if presenter is null. numOfPeople is reused rather than parsed again, and
        // pincode converts from exactly six digits, so 400001 becomes 400001. A null location
        // sends null coordinates, and an empty alternate number is sent as null.
        presenter?.requestFood(getAPIKey(), retrofit, FoodRequestDto(name, mobile.toLong(),
            if (altMobile.isEmpty()) null else altMobile.toLong(), address, pincode.toInt(),
            location?.latitude, location?.longitude, numOfPeople))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_request_food
    }

    /**
     * Gives BaseActivity the injected presenter instead of a new one.
     */
    override fun createPresenter() = foodPresenter

    /**
     * Runs on the caller's thread and ignores any error that is not a String.
     */
    override fun showResult(error: Any) {
        if(error is String) {
            showShortToast(this, error)
        }
    }

    /**
     * Connectivity is checked only on submit, so these callbacks do nothing.
     */
    override fun onNetworkConnected() {

    }

    override fun onNetworkDisconnected() {

    }

    /**
     * A registered request opens the success screen; type 11 sends its back action to the feed.
     */
    override fun showData(data: Any) {
        runOnUiThread {
            if(data is FoodResponseDto) {
                val intent = Intent(this, RequestSuccessActivity::class.java)
                // These two keys are what the success screen receives. The message comes from this
                // screen's string resources.
                intent.putExtra("success_message_key", getString(R.string.request_registered_message_text))
                intent.putExtra("success_icon_key", 11)
                startActivity(intent)
                // Finishing removes the form from the back stack, so backing out of the success
                // screen does not reopen it. Any other data type leaves the form open.
                finish()
            }
        }
    }
}
