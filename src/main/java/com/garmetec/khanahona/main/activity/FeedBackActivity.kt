/*
 * Shows the details of the FeedResponseDto passed in the launching Intent and lets the user send
 * written feedback on it. onCreate reads the "data" and "username_key" extras, fills the text
 * views and wires the back, location, submit and share controls inside feedResponse?.run, so with
 * no "data" extra none of them are set up. Submitting goes through FeedbackPresenter, which
 * answers through the OrderView callbacks: showProgress and hideProgress block and unblock
 * touches, showResult toasts String errors, and showData opens RequestSuccessActivity once a
 * FeedbackResponseDto arrives.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.capitalizeFirstLetter
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.pojo.request.FeedbackRequestDto
import com.garmetec.khanahona.main.pojo.response.FeedbackResponseDto
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.FeedbackPresenter
import com.garmetec.khanahona.view.OrderView
import javax.inject.Inject
import retrofit2.Retrofit

class FeedBackActivity : BaseActivity<OrderView, FeedbackPresenter>(), OrderView {

    @Inject
    lateinit var feedbackPresenter: FeedbackPresenter
    @Inject
    lateinit var retrofit: Retrofit
    /**
     * Set once in onCreate from the "data" extra; its requestId goes into the feedback request.
     */
    var feedResponse: FeedResponseDto? = null
        private set
    /**
     * Set from the "username_key" extra and turned into the basic auth header on submit; it
     * becomes null if the extra or the whole extras bundle is absent.
     */
    var username: String? = ""
        private set

    override fun hideProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches while the spinner shows, so submit cannot
     * be pressed again mid-request; hideProgress clears the flag. runOnUiThread lets either method
     * be called off the main thread.
     */
    override fun showProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so feedbackPresenter and retrofit are assigned
        // before they are read; reading a lateinit property earlier throws.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        feedResponse = intent.extras?.getParcelable("data")
        username = intent.extras?.getString("username_key")
        feedResponse?.run {
            val animation  = AnimationUtils.loadAnimation(this@FeedBackActivity, R.anim.pulse)
            findViewById<ImageView>(R.id.imageViewCurrentLocation).startAnimation(animation)
            findViewById<TextView>(R.id.textViewNameValue).text = name?.capitalizeFirstLetter()
            findViewById<TextView>(R.id.textViewAddressValue).text = address?.capitalizeFirstLetter()
            findViewById<TextView>(R.id.textViewPincodeValue).text = " ${this.pincode}"
            // The alternate number is added only when it is non-null and positive, e.g. mobile
            // 9876543210 with altMobile 0 shows " 9876543210", and with altMobile 9123456780 shows
            // " 9876543210 / 9123456780".
            var numbers = " ${this.mobile}"
            this.altMobile?.let {
                if(it > 0){
                    numbers += " / ${this.altMobile}"
                }
            }
            findViewById<TextView>(R.id.textViewMobileValue).text = numbers
            findViewById<TextView>(R.id.textViewCountValue).text = " ${numOfPeople}"
            findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
                onBackPressed()
            }

            findViewById<ImageView>(R.id.imageViewCurrentLocation).setOnClickListener {
                this.run {
                    // A zero latitude or a zero longitude counts as no location, so a toast is
                    // shown instead of opening maps.
                    if(this.locationLat == 0.0 || this.locationLong == 0.0){
                        showShortToast(this@FeedBackActivity,getString(R.string.location_not_available_text))
                    } else {
                        if (ShareUtils.isPackageInstalled(this@FeedBackActivity,"com.google.android.apps.maps")) {
                            // Starts navigation in the Maps app to the stored point, e.g.
                            // "google.navigation:q=12.97,77.59"; setPackage keeps any other app
                            // from taking the intent. Without the app, its Play Store page opens
                            // instead.
                            val gmmIntentUri = Uri.parse("google.navigation:q=${this.locationLat},${this.locationLong}")
                            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                            mapIntent.setPackage("com.google.android.apps.maps")
                            startActivity(mapIntent)
                        } else {
                            startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")))
                        }
                    }
                }
            }

            findViewById<Button>(R.id.buttonSubmitFeedback).setOnClickListener {
                // Clears any earlier error so it disappears once the input is corrected.
                findViewById<TextInputLayout>(R.id.outlinedFeedbackTextField).isErrorEnabled = false
                if(isNetworkAvailable(this@FeedBackActivity)){
                    // Feedback needs at least 2 characters and none of < > { }: "ok" passes, "a"
                    // fails on length and "nice <b>" fails on the character check. The network
                    // check comes first, so offline users get the toast even with invalid text.
                    if(findViewById<TextInputEditText>(R.id.feedbackEditText).text.toString().length < 2 || findViewById<TextInputEditText>(R.id.feedbackEditText).text.toString().contains(Regex("[<>{}]"))) {
                        findViewById<TextInputLayout>(R.id.outlinedFeedbackTextField).isErrorEnabled = true
                        // Resource id 0 removes the error icon, leaving only the message.
                        findViewById<TextInputLayout>(R.id.outlinedFeedbackTextField).setErrorIconDrawable(0)
                        findViewById<TextInputLayout>(R.id.outlinedFeedbackTextField).error = "Please enter valid feedback"
                    } else {
                        presenter?.submitFeedback(this@FeedBackActivity.getAPIKey(),this@FeedBackActivity.retrofit,
                            ShareUtils.basicAuthHeader(username),FeedbackRequestDto(this.requestId,findViewById<TextInputEditText>(R.id.feedbackEditText).text.toString()))
                    }
                } else {
                    showShortToast(this@FeedBackActivity,getString(R.string.no_internet_connection_text))
                }
            }
            findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
                ShareUtils.shareApp(this@FeedBackActivity)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feed_back
    }

    override fun createPresenter() = feedbackPresenter

    /**
     * Only String errors are shown; any other type is dropped.
     */
    override fun showResult(error: Any) {
        if(error is String) {
            showShortToast(this, error)
        }
    }

    /**
     * Connectivity changes are ignored here; the submit handler checks isNetworkAvailable on each
     * tap.
     */
    override fun onNetworkConnected() {

    }

    override fun onNetworkDisconnected() {

    }

    /**
     * Only a FeedbackResponseDto leads to the success screen, carrying the thank-you message and
     * the icon key; any other data is ignored.
     */
    override fun showData(data: Any) {
        runOnUiThread {
            if(data is FeedbackResponseDto){
                val intent = Intent(this, RequestSuccessActivity::class.java)
                intent.putExtra("success_message_key",getString(R.string.thank_you_feedback_message_text))
                intent.putExtra("success_icon_key", 14)
                startActivity(intent)
            }
        }
    }
}
