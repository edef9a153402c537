/*
 * Picks the first real screen from stored preferences and then finishes itself, so going back from
 * the next screen does not return here. A non-empty "Username" together with a positive "Pincode"
 * opens DashboardActivity with both values as extras; anything else opens FeedActivity.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.os.Bundle
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.main.util.PreferenceHelper
import com.garmetec.khanahona.presenter.CartPresenter
import com.garmetec.khanahona.view.CartView
import javax.inject.Inject

class SplashActivity : BaseActivity<CartView, CartPresenter>(), CartView {

    @Inject
    lateinit var splashPresenter: CartPresenter

    override fun createPresenter(): CartPresenter {
        return splashPresenter
    }

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_spalsh
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inject in dagger
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)

        // A missing username becomes empty and a missing pincode becomes 0, so either gap leads to
        // the feed; for example, a stored username with pincode 0 still opens FeedActivity.
        val username = PreferenceHelper[this, "Username"] ?: ""
        val pincode = PreferenceHelper[this, "Pincode", 0]

        if (username.isNotEmpty() && pincode > 0) {
            val intent = Intent(this, DashboardActivity::class.java)
            intent.putExtra("username_key", username)
            intent.putExtra("pincode_key", pincode)
            startActivity(intent)
            finish()
        } else {
            val intent = Intent(this, FeedActivity::class.java)
            startActivity(intent)
            finish()
        }
    }
}
