/*
 * Shows a confirmation screen whose message and icon come from the launching intent, and whose way
 * out depends on the same icon code. onCreate stores that code in successIconType, which both the
 * icon choice and onBackPressed read, so the back key and the close button leave the same way.
 * Dagger injects the presenter, and createPresenter hands it to the base class.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.presenter.AccountPresenter
import com.garmetec.khanahona.view.AccountView
import javax.inject.Inject

class RequestSuccessActivity : BaseActivity<AccountView, AccountPresenter>(), AccountView {

    @Inject
    lateinit var requestSuccessPresenter: AccountPresenter
    /**
     * Icon code from the "success_icon_key" extra; when it is 0 or unknown, no icon is set and
     * back uses the default handling.
     */
    private var successIconType: Int = 0

    /**
     * Returns the injected lateinit field, so this must not run before the injection in onCreate;
     * reading the field earlier throws.
     */
    override fun createPresenter(): AccountPresenter {
        return requestSuccessPresenter
    }

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    private fun openDashboard() {
        val intent = Intent(this, DashboardActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP finishes any activities above an existing DashboardActivity in
        // the task and reuses that instance instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun openFeed() {
        val intent = Intent(this, FeedActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_request_success
    }

    override fun onBackPressed() {
        // Icon type 11 goes back to the feed, 13 and 14 to the dashboard
        when (successIconType) {
            11 -> {
                openFeed()
            }
            13 -> {
                openDashboard()
            }
            14 -> {
                openDashboard()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject in dagger
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)

        // On API 26 exactly the orientation is left unspecified; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val successMessage = intent.extras?.getString("success_message_key")
        // getInt gives 0 for a missing key, and the elvis gives 0 when there are no extras at all.
        successIconType = intent.extras?.getInt("success_icon_key") ?: 0
        successMessage?.let {
            findViewById<TextView>(R.id.textViewSuccessMessage).text = it
        }

        // Codes 11 and 14 show the success drawable, and 12 and 13 show the thank-you one; other
        // values keep the layout's image.
        when (successIconType) {
            11 -> {
                findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_success))
            }
            12 -> {
                findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thank_you))
            }
            13 -> {
                findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_thank_you))
            }
            14 -> {
                findViewById<ImageView>(R.id.imageView).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_success))
            }
        }

        // Going through onBackPressed makes the button follow the per-code routing, so code 12
        // falls back to the default back handling.
        findViewById<Button>(R.id.buttonClose).setOnClickListener { this.onBackPressed() }
    }
}
