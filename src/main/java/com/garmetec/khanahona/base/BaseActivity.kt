package com.garmetec.khanahona.base

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.util.PreferenceHelper

/**
 * Base for activities bound to a presenter: the view attaches on create and resume and detaches on
 * pause, so the presenter only reaches the screen while it is in the foreground.
 */
abstract class BaseActivity<V : BaseView<Any>, P : BasePresenter<V>> : AppCompatActivity(),
    BaseView<Any> {
    protected var presenter: P? = null
        private set
    fun showExitDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Exit")
            .setMessage("Are you sure you want to exit?")
            .setPositiveButton("Yes") { dialogInterface: DialogInterface, i: Int ->
                finish()
            }
            .setNegativeButton("No", null)
            .show()
    }

    fun showLogoutDialog() {
        MaterialAlertDialogBuilder(this)
            .setTitle("Logout")
            .setMessage("Are you sure you want to logout?")
            .setPositiveButton("Yes") { dialogInterface: DialogInterface, i: Int ->
                PreferenceHelper.clearAppPreference(this)
                // CLEAR_TOP with SINGLE_TOP reuses a FeedActivity already in the back stack and
                // drops the screens above it, so none of them can be reached again after logout.
                val intent = Intent(this, FeedActivity::class.java)
                intent.apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                startActivity(intent)
                finish()
            }
            .setNegativeButton("No", null)
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        presenter = createPresenter()
        // The unchecked cast only holds if the subclass also implements V.
        presenter?.attachView(this as V)
        // This call only obtains the analytics instance; its result is not kept.
        FirebaseAnalytics.getInstance(this)
    }

    // Screens that send no request leave these as they are.
    override fun showProgress() {}

    override fun hideProgress() {}

    override fun showData(data: Any) {}

    override fun showResult(error: Any) {}

    protected abstract fun createPresenter(): P
    protected abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        presenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        // This reattaches after the detach in onPause, and adds the presenter to NetworkMonitor
        // again.
        presenter?.attachView(this as V)
    }

    /**
     * True when either GPS or network location is on, false only when both are off.
     */
    fun isLocationEnabled(): Boolean {
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || locationManager.isProviderEnabled(
            LocationManager.NETWORK_PROVIDER,
        )
    }

    protected fun textOf(editTextId: Int) = findViewById<TextInputEditText>(editTextId).text.toString().trim()

    // A valid mobile number has 10 digits and starts with 6-9: "9876543210" passes; "5876543210"
    // and "98765" fail.
    protected fun isValidMobile(number: String) = number.matches(Regex("[6-9][0-9]{9}"))

    // At least 2 characters with no <, >, { or }: "ok" passes, while "a" and "<b>" fail.
    protected fun isValidText(text: String) = text.length >= 2 && !text.contains(Regex("[<>{}]"))

    /**
     * Clears all old errors first so none stays after its field has been corrected, then shows
     * each failing field's error; returns true when no field failed.
     */
    protected fun showErrors(checks: List<Pair<Int, String?>>): Boolean {
        checks.forEach { findViewById<TextInputLayout>(it.first).isErrorEnabled = false }
        checks.filter { it.second != null }.forEach {
            val layout = findViewById<TextInputLayout>(it.first)
            layout.isErrorEnabled = true
            // Passing 0 removes the error icon and leaves only the message.
            layout.setErrorIconDrawable(0)
            layout.error = it.second
        }
        return checks.all { it.second == null }
    }

    /**
     * The last known fix from GPS, else from the network provider; null when there is none. Without
     * the permission or with location off, the permission is requested and no location is sent.
     */
    @SuppressLint("MissingPermission")
    protected fun lastKnownLocation(): Location? {
        if (isLocationPermissionGranted(this) && isLocationEnabled()) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        }
        requestLocationPermission(this)
        return null
    }

    external fun getAPIKey(): String;

    /**
     * The library loads when each instance is constructed, before getAPIKey can be called; if it
     * is missing, construction throws.
     */
    init {
        // Native library that provides getAPIKey()
        System.loadLibrary("api-keys")
    }

}
