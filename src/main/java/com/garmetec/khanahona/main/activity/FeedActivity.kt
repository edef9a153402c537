/*
 * Entry screen with two paths: Request Food opens RequestFoodActivity directly, while Donate Food
 * opens LoginActivity. Share goes through ShareUtils, and back calls showExitDialog instead of the
 * default handling.
 */
package com.garmetec.khanahona.main.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseActivity
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.presenter.ListingPresenter
import com.garmetec.khanahona.view.ListingView
import javax.inject.Inject

class FeedActivity : BaseActivity<ListingView, ListingPresenter>(), ListingView {
    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    @Inject
    lateinit var feedPresenter: ListingPresenter
    override fun createPresenter(): ListingPresenter = feedPresenter
    override fun getLayoutId() = R.layout.activity_feed
    override fun onBackPressed() {
        showExitDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate so createPresenter can return feedPresenter without
        // reading an uninitialized lateinit.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
        findViewById<Button>(R.id.buttonRequestFood).setOnClickListener {
            val intent = Intent(this, RequestFoodActivity::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.buttonDonateFood).setOnClickListener {
            val intent = Intent(this, LoginActivity::class.java)
            startActivity(intent)
        }
        findViewById<ImageView>(R.id.imageViewShare).setOnClickListener {
            ShareUtils.shareApp(this)
        }
    }
}
