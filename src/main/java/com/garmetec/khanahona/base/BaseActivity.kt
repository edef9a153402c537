package com.garmetec.khanahona.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.util.PreferenceHelper

/**
 * Base for activities bound to a presenter: the view attaches on create and resume and detaches on
 * pause, so the presenter only reaches the screen while it is in the foreground.
 */
abstract class BaseActivity<V : BaseView<Any>, P : BasePresenter<V>> : AppCompatActivity(),
    BaseView<Any> {
    @get:JvmName("presenterOrNull")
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

    override fun showData(t: Any) {}

    override fun showResult(any: Any) {}

    protected abstract fun createPresenter(): P
    protected abstract fun getLayoutId(): Int

    override fun onDestroy() {
        super.onDestroy()
    }

    protected fun getPresenter(): P? {
        return presenter
    }

    override fun onPause() {
        super.onPause()
        presenter?.detachView()
    }

    override fun onResume() {
        super.onResume()
        // This reattaches after the detach in onPause; attachView also adds the presenter to
        // NetworkMonitor again on every resume.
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
