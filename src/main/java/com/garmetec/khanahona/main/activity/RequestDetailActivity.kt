/*
 * Shows one food request passed in through the intent and lets the user either accept it or
 * confirm its delivery, depending on which screen opened it. onCreate reads the extras, picks the
 * accept or delivered layout, fills the detail fields and attaches the click handlers. The accept
 * and delivered buttons call the injected presenter with a basic-auth header built from the passed
 * username. The presenter reports back through showProgress, hideProgress, showResult and
 * showData. showData opens the success screen with a message chosen by the response type, reading
 * requestData again for the people count.
 */
package com.garmetec.khanahona.main.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.capitalizeFirstLetter
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.pojo.request.AssignRequestToDonorDto
import com.garmetec.khanahona.main.pojo.request.UpdateRequestStatusDto
import com.garmetec.khanahona.main.pojo.response.AssignRequestToDonorResponseDto
import com.garmetec.khanahona.main.pojo.response.UpdateRequestStatusResponseDto
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.RequestStatusPresenter
import com.garmetec.khanahona.view.PaymentView
import javax.inject.Inject
import retrofit2.Retrofit

class RequestDetailActivity : BaseActivity<PaymentView, RequestStatusPresenter>(), PaymentView {

    /**
     * Set once from the "request_data_key" extra in onCreate; if the extra is missing it stays
     * null, so no fields are filled and no click handlers are attached.
     */
    var requestData: FeedResponseDto? = null

    /**
     * Value of the "from_key" extra, 0 when absent; only 21 and 22 change which buttons are shown,
     * and any other value leaves the layout's default visibility.
     */
    private var fromScreen: Int = 0

    @Inject
    lateinit var requestDetailPresenter: RequestStatusPresenter

    @Inject
    lateinit var retrofit: Retrofit

    override fun getLayoutId(): Int = R.layout.activity_request_detail

    /**
     * Wrapped in runOnUiThread so the presenter may call it from any thread; clearing
     * FLAG_NOT_TOUCHABLE lets the window take touches again after showProgress blocked them.
     */
    override fun hideProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Besides showing the overlay, FLAG_NOT_TOUCHABLE makes the window ignore all touches, so the
     * buttons cannot send a second request while one is running.
     */
    override fun showProgress() {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    /**
     * Only String errors are shown as a toast; any other error object is dropped without feedback.
     */
    override fun showResult(error: Any) {
        if (error is String) {
            showShortToast(this, error)
        }
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    override fun showData(data: Any) {
        runOnUiThread {
            if (data is UpdateRequestStatusResponseDto) {
                val intent = Intent(this, RequestSuccessActivity::class.java)
                intent.putExtra(
                    "success_message_key",
                    getString(R.string.thank_you_message_text).replace("{{numOfPeople}}", requestData?.numOfPeople?.toString() ?: "", true)
                )
                intent.putExtra("success_icon_key", 13)
                startActivity(intent)
            } else if (data is AssignRequestToDonorResponseDto) {
                val intent = Intent(this, RequestSuccessActivity::class.java)
                intent.putExtra(
                    "success_message_key",
                    getString(R.string.accepted_request_message_text)
                )
                intent.putExtra("success_icon_key", 14)
                startActivity(intent)
            }
        }
    }

    /**
     * Returns the injected field, so it only works after inject has run in onCreate; reading an
     * unset lateinit property throws.
     */
    override fun createPresenter(): RequestStatusPresenter {
        return requestDetailPresenter
    }

    /**
     * Accept mode: only the accept button is visible, while the delivered button and the
     * acknowledgement row are hidden.
     */
    fun showAcceptState() {
        findViewById<Button>(R.id.buttonAccept).visibility = View.VISIBLE
        findViewById<Button>(R.id.buttonDelivered).visibility = View.GONE
        findViewById<LinearLayout>(R.id.linearLayoutAcknowledge).visibility = View.GONE
    }

    /**
     * Delivered mode, the reverse of showAcceptState: shows the delivered button together with the
     * acknowledgement row whose checkbox the delivered handler checks.
     */
    fun showDeliveredState() {
        findViewById<Button>(R.id.buttonAccept).visibility = View.GONE
        findViewById<Button>(R.id.buttonDelivered).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.linearLayoutAcknowledge).visibility = View.VISIBLE
    }

    @SuppressLint("StringFormatInvalid", "StringFormatMatches")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so retrofit and the presenter field are already set
        // when the base class or createPresenter reads them.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)

        requestData = intent.extras?.getParcelable("request_data_key")
        // Passed to ShareUtils.basicAuthHeader for both presenter calls; null if the extra is
        // absent.
        val username = intent.extras?.getString("username_key")
        fromScreen = intent.extras?.getInt("from_key") ?: 0
        // The calling screen decides whether the request can be accepted or marked as delivered
        when (fromScreen) {
            21 -> {
                showAcceptState()
            }
            22 -> {
                showDeliveredState()
            }
        }
        requestData?.let { requestDto ->
            val animBlink: Animation = AnimationUtils.loadAnimation(this,
                    R.anim.pulse)
            findViewById<ImageView>(R.id.imageViewCurrentLocation).startAnimation(animBlink)

            findViewById<TextView>(R.id.textViewNameValue).text =
                    (requestDto.name)?.capitalizeFirstLetter()
            findViewById<TextView>(R.id.textViewAddressValue).text =
                    (requestDto.address)?.capitalizeFirstLetter()
            findViewById<TextView>(R.id.textViewPincodeValue).text = " ${requestDto.pincode}"

            // Builds the phone text with a leading space; an alternate number is appended only
            // when present and positive, e.g. mobile 111 with altMobile 222 gives " 111 / 222",
            // while altMobile 0 leaves " 111".
            var mobile: String = " ${requestDto.mobile}"
            requestDto.altMobile?.let { altMobile ->
                if (altMobile > 0) {
                    mobile = "$mobile / $altMobile"
                }
            }
            findViewById<TextView>(R.id.textViewMobileValue).text = mobile
            findViewById<TextView>(R.id.textViewCountValue).text = " ${requestDto.numOfPeople}"

            findViewById<ImageView>(R.id.imageViewCurrentLocation).setOnClickListener {
                // Reads requestData at click time rather than using the captured requestDto.
                requestData?.let {
                    // Either coordinate being exactly 0.0 counts as no location, so a point on the
                    // equator or the prime meridian is also rejected.
                    if (it.locationLat == 0.0 || it.locationLong == 0.0) {
                        showShortToast(this, getString(R.string.location_not_available_text))
                    } else {
                        // With the maps app installed, a navigation URI is sent to that app alone;
                        // otherwise the user is taken to its store page to install it.
                        if (ShareUtils.isPackageInstalled(this, "com.google.android.apps.maps")) {
                            val uri =
                                    Uri.parse("google.navigation:q=${it.locationLat},${it.locationLong}")
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            intent.setPackage("com.google.android.apps.maps")
                            startActivity(intent)
                        } else {
                            startActivity(Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.maps")))
                        }
                    }
                }
            }

            findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
                onBackPressed()
            }

            findViewById<Button>(R.id.buttonDelivered).setOnClickListener {
                // Checks run in order: the acknowledgement checkbox must be ticked, then a network
                // must be available, and only then is the status update sent with this request's
                // id.
                if (findViewById<MaterialCheckBox>(R.id.checkbox).isChecked) {
                    if (isNetworkAvailable(this)) {
                        requestData?.let { dto ->
                            presenter?.updateRequestStatus(
                                    getAPIKey(), retrofit,
                                    ShareUtils.basicAuthHeader(username),
                                    UpdateRequestStatusDto(dto.requestId))
                        }
                    } else {
                        showShortToast(this,
                                getString(R.string.no_internet_connection_text))
                    }
                } else {
                    showShortToast(this,
                            getString(R.string.acknowledge_error_text))
                }
            }
            findViewById<Button>(R.id.buttonAccept).setOnClickListener {
                // Unlike the delivered button, accepting needs no acknowledgement; it only checks
                // the network before asking the presenter to assign the request to the donor named
                // by the username header.
                if (isNetworkAvailable(this)) {
                    requestData?.let { dto ->
                        presenter?.assignRequestToDonor(
                                getAPIKey(),
                                retrofit,
                                ShareUtils.basicAuthHeader(username),
                                AssignRequestToDonorDto(dto.requestId))
                    }
                } else {
                    showShortToast(this,
                            getString(R.string.no_internet_connection_text))
                }
            }
            findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
                ShareUtils.shareApp(this)
            }
        }
    }
}
