/*
 * Main screen shown after OTP verification, since EnterOtpActivity starts it. It reads the
 * username and pincode from the launching intent, saves both to preferences and passes them to two
 * ViewPager pages, new requests and accepted requests, shown as tabs. Both pages get the same
 * Bundle instance as arguments, and the header buttons open the logout dialog and share the app.
 */
package com.garmetec.khanahona.main.activity

import android.os.Bundle
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.main.util.DashboardPageTransformer
import com.garmetec.khanahona.main.util.PreferenceHelper
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.feed.adapter.DashboardPagerAdapter
import com.garmetec.khanahona.request.fragment.AcceptedRequestFragment
import com.garmetec.khanahona.request.fragment.NewRequestFragment
import com.garmetec.khanahona.presenter.CheckoutPresenter
import com.garmetec.khanahona.view.CheckoutView
import javax.inject.Inject
import retrofit2.Retrofit

class DashboardActivity : BaseActivity<CheckoutView, CheckoutPresenter>(), CheckoutView {
    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var dashboardPresenter: CheckoutPresenter
    override fun createPresenter(): CheckoutPresenter = dashboardPresenter
    override fun getLayoutId() = R.layout.activity_dashboard

    /**
     * Replaces the default back handling with showExitDialog; super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before super.onCreate so the lateinit presenter that createPresenter
        // returns is already set; reading it earlier throws UninitializedPropertyAccessException.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to an empty username and pincode 0, and those defaults are
        // still saved and passed to both pages.
        val username = intent.extras?.getString("username_key") ?: ""
        val pinCode = intent.extras?.getInt("pincode_key") ?: 0
        PreferenceHelper.save(this, "Username", username)
        PreferenceHelper.save(this, "Pincode", pinCode)
        findViewById<ViewPager>(R.id.view_pager).apply {
            // 8 dp, converted to pixels, is the gap between pages.
            pageMargin = ShareUtils.dpToPx(this@DashboardActivity, 8)
        }
        val adapter =
                DashboardPagerAdapter(supportFragmentManager)
        val bundle = Bundle()
        bundle.putString("username_key", username)
        bundle.putInt("pincode_key", pinCode)
        // Pages appear in the order they are added, so new requests is the first tab and accepted
        // requests the second.
        adapter.addFragment(NewRequestFragment().apply {
            arguments = bundle
        }, getString(R.string.new_requests_tab_text))
        adapter.addFragment(AcceptedRequestFragment().apply {
            arguments = bundle
        }, getString(R.string.accepted_requests_tab_text))
        findViewById<ViewPager>(R.id.view_pager).apply {
            setAdapter(adapter)
        }
        // set the PageTransformer
        findViewById<ViewPager>(R.id.view_pager).setPageTransformer(true, DashboardPageTransformer())

        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(findViewById(R.id.view_pager))
        findViewById<ImageView>(R.id.imageViewLogout).setOnClickListener {
            showLogoutDialog()
        }
        findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            ShareUtils.shareApp(this)
        }
    }
}
