/*
 * Asks for a mobile number and requests an OTP for it. The login button validates the number,
 * checks connectivity and calls SendOtpPresenter.sendOtp; the presenter answers through the
 * TrackingView callbacks, where showData opens EnterOtpActivity with the number and the returned
 * request id and showResult toasts String errors. The register button opens RegisterActivity
 * instead.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.SendOtpPresenter
import com.garmetec.khanahona.view.TrackingView
import javax.inject.Inject
import retrofit2.Retrofit

class LoginActivity : BaseActivity<TrackingView, SendOtpPresenter>(), TrackingView {

    @Inject
    lateinit var loginPresenter: SendOtpPresenter
    @Inject
    lateinit var retrofit: Retrofit

    override fun hideProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * While the request runs, the window ignores touches so login cannot be tapped twice;
     * hideProgress lifts this. Both switch to the UI thread themselves.
     */
    override fun showProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so loginPresenter and retrofit are assigned before they are
        // read.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.buttonRegister).setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackPressed()
        }
        findViewById<Button>(R.id.buttonLogin).setOnClickListener {
                // Resets the previous error before validating again.
                findViewById<TextInputLayout>(R.id.outlinedMobileNumberTextField).isErrorEnabled = false
            // A valid mobile number has 10 digits and starts with 6-9
            if(findViewById<TextInputEditText>(R.id.mobileNumberEditText).text.toString().length!=10 ||
                  !findViewById<TextInputEditText>(R.id.mobileNumberEditText).text.toString().substring(0,1).contains(Regex("[6-9]"))) {
                // The length test comes first and || stops on it, so substring(0,1) never runs on
                // an empty string. For example "5123456789" has 10 digits but starts with 5 and is
                // rejected, while "9123456789" passes.
                findViewById<TextInputLayout>(R.id.outlinedMobileNumberTextField).isErrorEnabled = true
                findViewById<TextInputLayout>(R.id.outlinedMobileNumberTextField).setErrorIconDrawable(0)
                findViewById<TextInputLayout>(R.id.outlinedMobileNumberTextField).error = "Please enter valid mobile number"
            } else {
                // Connectivity is checked only after the number is valid, so an invalid number
                // shows the field error even offline.
                if(isNetworkAvailable(this)){
                    presenter?.sendOtp(this.getAPIKey(),this.retrofit,SendOTPRequestDto(findViewById<TextInputEditText>(R.id.mobileNumberEditText).text.toString(),false))
                }else {
                    showShortToast(this,getString(R.string.no_internet_connection_text))
                }
            }
        }
        findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            ShareUtils.shareApp(this)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_login
    }

    override fun createPresenter() = loginPresenter

    /**
     * Only String errors reach the user; other error types are dropped.
     */
    override fun showResult(error: Any) {
        if(error is String) {
            showShortToast(this, error)
        }
    }

    /**
     * No reaction to connectivity changes; the check happens on each login tap.
     */
    override fun onNetworkConnected() {

    }

    override fun onNetworkDisconnected() {

    }

    override fun showData(data: Any) {
        runOnUiThread {
            if(data is SendOTPResponseDto){
                val intent = Intent(this, EnterOtpActivity::class.java)
                // The number is read from the field when the response arrives, not when the
                // request was sent, and goes on as the username; data.data is passed on as the
                // request id.
                intent.putExtra("username_key",findViewById<TextInputEditText>(R.id.mobileNumberEditText).text.toString())
                intent.putExtra("request_id_key", data.data)
                startActivity(intent)
            } else {
                // Any response other than a SendOTPResponseDto shows a generic failure toast.
                showShortToast(this, getString(R.string.somethingWentWrong))
            }
        }
    }
}
