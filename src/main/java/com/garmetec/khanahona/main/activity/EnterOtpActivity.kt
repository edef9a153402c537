/*
 * Verifies the six-digit OTP sent for a username and, on success, opens DashboardActivity as a
 * fresh task. onCreate starts the SMS Retriever with its receiver and a 30-second resend
 * countdown; a received code is put into the field, which enables Verify at six characters. Verify
 * and Resend go through the presenter, and replies come back to showData or showResult. requestId
 * ties the two flows together: it starts from the intent, each resend reply replaces it, and it
 * must match the verify reply's requestId for the dashboard to open.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.request.VerifyOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.main.pojo.response.verify_otp.VerifyOTPResponseDto
import com.garmetec.khanahona.main.receiver.MySMSBroadcastReceiver
import com.garmetec.khanahona.main.util.OtpEditText
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.OtpPresenter
import com.garmetec.khanahona.view.SearchView
import javax.inject.Inject
import retrofit2.Retrofit

class EnterOtpActivity : BaseActivity<SearchView, OtpPresenter>(), SearchView, MySMSBroadcastReceiver.OtpListener {
    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    @Inject
    lateinit var enterOtpPresenter: OtpPresenter

    @Inject
    lateinit var retrofit: Retrofit
    override fun createPresenter(): OtpPresenter = enterOtpPresenter
    private val smsReceiver = MySMSBroadcastReceiver()
    private var smsReceiverRegistered = false
    /**
     * Counts 30 s in 1 s ticks while Resend stays disabled, and onFinish enables it again. For
     * example, 29,400 ms left shows 29, because the division truncates and the modulo changes
     * nothing below 60 s.
     */
    private val otpTimer = object : CountDownTimer(30000, 1000) {
        override fun onFinish() {
            findViewById<TextView>(R.id.textViewTimer).visibility = View.GONE
            findViewById<Button>(R.id.buttonResendOTP).isEnabled = true
        }

        override fun onTick(millisUntilFinished: Long) {
            val remainingSec = (millisUntilFinished / 1000) % 60
            findViewById<TextView>(R.id.textViewTimer).text = remainingSec.toString()
        }
    }

    /**
     * Leaves the screen as onFinish would, with the timer hidden and Resend enabled, but ends the
     * countdown early; it is called before a request, on an error reply and in onDestroy.
     */
    private fun stopOtpTimer() {
        findViewById<TextView>(R.id.textViewTimer).visibility = View.GONE
        findViewById<Button>(R.id.buttonResendOTP).isEnabled = true
        otpTimer.cancel()
    }

    private fun startSmsRetriever() {
        // Start the SMS Retriever; the outcome of the start task is ignored.
        val client = SmsRetriever.getClient(this /* context */)
        val task: Task<Void> = client.startSmsRetriever()
        task.addOnSuccessListener { }
        task.addOnFailureListener { }

        // The listener is set on every call, but the registration below is guarded, so a resend
        // does not register the receiver a second time.
        smsReceiver.setListener(this)

        val intentFilter = IntentFilter()
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
        // Registered on the application context once; onOtpReceived and onDestroy unregister it.
        if (!smsReceiverRegistered) {
            applicationContext.registerReceiver(smsReceiver, intentFilter)
            smsReceiverRegistered = true
        }
    }

    /**
     * The flag guard matters because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered, and both onOtpReceived and onDestroy call this.
     */
    private fun unregisterSmsReceiver() {
        if (smsReceiverRegistered) {
            applicationContext.unregisterReceiver(smsReceiver)
            smsReceiverRegistered = false
        }
    }

    private fun startResendTimer() {
        findViewById<Button>(R.id.buttonResendOTP).isEnabled = false
        findViewById<TextView>(R.id.textViewTimer).visibility = View.VISIBLE
        otpTimer.start()
    }

    var username: String? = ""
        private set
    /**
     * Starts as the intent's request_id_key and is overwritten by each resend reply, so
     * verification compares against the latest value.
     */
    var requestId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        startSmsRetriever()
        startResendTimer()
        username = intent.extras?.getString("username_key")
        requestId = intent.extras?.getString("request_id_key")
        username?.let {
            findViewById<TextView>(R.id.textViewENterOTPValue).text =
                getString(R.string.please_enter_otp_we_ve_sent_you_on_n_mobile_text).replace("{{mobile}}", it)
        }
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<OtpEditText>(R.id.editTextOTP).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Verify is enabled only at exactly six characters: "12345" leaves it disabled,
                // "123456" enables it, and a seventh character disables it again.
                findViewById<Button>(R.id.buttonVerify).isEnabled = s.toString().length == 6
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        findViewById<Button>(R.id.buttonVerify).setOnClickListener {
            if (isNetworkAvailable(this)) {
                // Stopping the timer first enables Resend while verification runs; if presenter is
                // null, no request is sent.
                stopOtpTimer()
                presenter
                        ?.verifyOtp(getAPIKey(), retrofit, VerifyOTPRequestDto(username, requestId, findViewById<AppCompatEditText>(R.id.editTextOTP).text.toString()))
            } else {
                showShortToast(this, getString(R.string.no_internet_connection_text))
            }
        }

        findViewById<Button>(R.id.buttonResendOTP).setOnClickListener {
            if (isNetworkAvailable(this)) {
                stopOtpTimer()
                // Restarts the retriever so the new SMS can be read; the countdown starts again
                // only when a SendOTPResponseDto arrives in showData.
                startSmsRetriever()
                presenter
                        ?.sendOtp(getAPIKey(), retrofit, SendOTPRequestDto(username, true))
            } else {
                showShortToast(this, getString(R.string.no_internet_connection_text))
            }
        }
        findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            ShareUtils.shareApp(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopOtpTimer()
        unregisterSmsReceiver()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_otp
    }

    /**
     * Unregisters first so only the first delivered code is used. setText fires the TextWatcher,
     * which enables Verify for a six-character code, but Verify is not pressed automatically.
     */
    override fun onOtpReceived(otp: String) {
        unregisterSmsReceiver()
        findViewById<OtpEditText>(R.id.editTextOTP).setText(otp)
    }

    override fun onTimeout() {

    }

    /**
     * Posted with runOnUiThread so it can be called from any thread; FLAG_NOT_TOUCHABLE blocks
     * touches until hideProgress clears it.
     */
    override fun showProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
            window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    override fun hideProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
            window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Only String errors are shown and any other type is ignored; stopping the timer lets the user
     * resend after a failure.
     */
    override fun showResult(error: Any) {
        if (error is String) {
            showShortToast(this, error)
            stopOtpTimer()
        }
    }

    override fun showData(data: Any) {
        runOnUiThread {
            if (data is VerifyOTPResponseDto) {
                try {
                    // Success needs a non-null local requestId equal to the reply's. "r1" against
                    // "r1" opens the dashboard, while a null reply id or "r2" shows the invalid
                    // OTP toast.
                    if (requestId != null && requestId.equals(data.data?.requestId)) {
                        val intent = Intent(this, DashboardActivity::class.java)
                        // NEW_TASK with CLEAR_TASK clears the back stack, so back from the
                        // dashboard cannot return to this screen.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        intent.putExtra("username_key", username)
                        intent.putExtra("pincode_key", data.data?.pincode)
                        startActivity(intent)
                    } else {
                        showShortToast(this, getString(R.string.invalid_otp_text))
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    showShortToast(this, getString(R.string.somethingWentWrong))
                }
            } else if (data is SendOTPResponseDto) {
                // A send reply restarts the countdown and stores data.data as the new requestId,
                // so the next verify is matched against it.
                startResendTimer()
                requestId = data.data
                data.message?.let { showShortToast(this, it) }
            }
        }
    }
}
