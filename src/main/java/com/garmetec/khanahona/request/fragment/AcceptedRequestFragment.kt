/*
 * Shows the user's accepted food requests in a pull-to-refresh list, loading them through an
 * injected BrowseFoodPresenter for which this fragment is the HomeView. A load starts on every
 * resume and on each swipe. The view callbacks showProgress, showData, showResult and hideProgress
 * update the screen, and showData sorts items by status before giving them to the shared
 * FeedAdapter. Item buttons open the detail, success or feedback screen or place a call, and the
 * window stays untouchable from showProgress until hideProgress.
 */
package com.garmetec.khanahona.request.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garmetec.khanahona.R
import com.garmetec.khanahona.base.BaseFragment
import com.garmetec.khanahona.base.getAppComponent
import com.garmetec.khanahona.base.isNetworkAvailable
import com.garmetec.khanahona.base.showShortToast
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.FeedBackActivity
import com.garmetec.khanahona.main.activity.RequestDetailActivity
import com.garmetec.khanahona.main.activity.RequestSuccessActivity
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.response.browse_food.BrowseFoodResponseDto
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto
import com.garmetec.khanahona.main.util.EmptyRecyclerView
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.feed.adapter.FeedAdapter
import com.garmetec.khanahona.presenter.BrowseFoodPresenter
import com.garmetec.khanahona.view.HomeView
import retrofit2.Retrofit

class AcceptedRequestFragment : BaseFragment<HomeView, BrowseFoodPresenter>(), HomeView {

    /**
     * Injected in onCreate and handed to the base class through createPresenter, so it must be set
     * before that call.
     */
    lateinit var acceptedRequestFragmentPresenter: BrowseFoodPresenter
    /**
     * onViewCreated attaches it to the list and installs the action listener; showData replaces
     * its items.
     */
    lateinit var requestAdapter: FeedAdapter
    lateinit var retrofit: Retrofit

    /**
     * Starts as an empty string and is replaced in onViewCreated by the argument, which may be
     * null; onResume runs after that, so every load uses the argument value.
     */
    var username: String? = ""
        private set

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createPresenter returns the injected field, so injection runs before super.onCreate and
        // therefore ahead of anything the base class does there.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_accepted_request, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, including the return from the detail, success and feedback
        // screens opened below.
        fetchRequests(username)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays null when the fragment was created without arguments or without this key; that
        // null is passed through to basicAuthHeader and the detail screens.
        username = arguments?.getString("username_key")

        val recyclerView = requireView().findViewById<EmptyRecyclerView>(R.id.recyclerViewAcceptedRequest)
        val emptyView = requireView().findViewById<TextView>(R.id.emptyViewAcceptedRequest)

        recyclerView.setEmptyView(emptyView)
        recyclerView.layoutManager =
                LinearLayoutManager(context)
        recyclerView.adapter = requestAdapter
        requestAdapter.setListener(object : FeedAdapter.FeedActionListener {
            override fun onDonateClicked(data: FeedResponseDto) {
                // Status 1 opens the request detail; any other status, null included, opens the
                // thank-you screen.
                when (data.status) {
                    1 -> {
                        val intent = Intent(context, RequestDetailActivity::class.java)
                        intent.putExtra("request_data_key", data)
                        intent.putExtra("username_key", username)
                        // 22 here, whereas NewRequestFragment sends 21 under the same key.
                        intent.putExtra("from_key", 22)
                        startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(context, RequestSuccessActivity::class.java)
                        // replace with ignoreCase true swaps every {{numOfPeople}} placeholder in
                        // any letter case; for example numOfPeople 5 puts 5 in each spot.
                        intent.putExtra(
                            "success_message_key",
                            getString(R.string.thank_you_message_text)
                                .replace(
                                "{{numOfPeople}}",
                                data.numOfPeople.toString(),
                                true
                            )
                        )
                        intent.putExtra("success_icon_key", 12)
                        startActivity(intent)
                    }
                }
            }
            override fun onFeedbackClicked(data: FeedResponseDto) {
                val intent = Intent(context, FeedBackActivity::class.java)
                intent.putExtra("data", data)
                intent.putExtra("username_key", username)
                context?.startActivity(intent)
            }

            // A null altMobile counts as 0 and so dials the main number; any positive alternate
            // hands the whole item to showPhoneNumbers instead.
            override fun onCallClicked(data: FeedResponseDto) {
                // alernate available
                if ((data.altMobile ?: 0L) > 0) {
                    showPhoneNumbers(data)
                } else { // call main
                    callPhone(data.mobile.toString())
                }
            }
        })

        val swipeContainer =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeContainer.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { fetchRequests(username) })

        // Configure the refreshing colors
        swipeContainer.setColorSchemeResources(
            android.R.color.holo_blue_dark, android.R.color.holo_green_dark,
            android.R.color.holo_orange_dark, android.R.color.holo_red_dark)
    }

    private fun fetchRequests(username: String?) {
        // Throws if the fragment is detached or hosted by any activity other than
        // DashboardActivity, which supplies the API key.
        val dashboardActivity = (activity as DashboardActivity)
        if (isNetworkAvailable(dashboardActivity)) {
            // Always 0 as the first argument and true as the third, unlike every request
            // NewRequestFragment builds.
            val browseFoodRequestDto = BrowseFoodRequestDto(0, false, true)
            // presenter is nullable here; when it is null no request is made.
            presenter?.browseFood(
                dashboardActivity.getAPIKey(),
                retrofit,
                ShareUtils.basicAuthHeader(username),
                browseFoodRequestDto
            )
        } else {
            showShortToast(this, getString(R.string.no_internet_connection_text))
            // Stops the pull-to-refresh spinner, since no reply will end it.
            hideProgress()
        }
    }

    /**
     * Only String messages reach the user as a toast; any other type is dropped.
     */
    override fun showResult(error: Any) {
        when (error) {
            is String -> {
                showShortToast(this, error)
            }
        }
    }

    override fun showData(data: Any) {
        when (data) {
            is BrowseFoodResponseDto -> {
                // A null list stays null through ?. and goes to setItems as is; otherwise
                // FeedComparator orders items by ascending status with null statuses first, and
                // sortedWith is stable, so equal statuses keep the response order.
                requestAdapter.setItems(data.data?.sortedWith(FeedComparator()))
            }
        }
    }

    /**
     * Ends both indicators and gives touch input back to the window; it calls requireView, so it
     * may only run while the view exists.
     */
    override fun hideProgress() {
        val swipeContainer =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        swipeContainer.isRefreshing = false
        requireView().findViewById<RelativeLayout>(R.id.progressBar).visibility = View.GONE
        activity?.window?.clearFlags(FLAG_NOT_TOUCHABLE)
    }

    /**
     * The untouchable flag set below covers the whole activity window until hideProgress clears
     * it, so each call needs a matching hideProgress.
     */
    override fun showProgress() {
        val swipeContainer =
            requireView().findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
        // During a pull-to-refresh the swipe spinner already shows, so the full-screen overlay is
        // only for other loads.
        if (!swipeContainer.isRefreshing) {
            requireView().findViewById<RelativeLayout>(R.id.progressBar).visibility = View.VISIBLE
        }
        // Block touches while loading
        activity?.window?.setFlags(
            FLAG_NOT_TOUCHABLE,
            FLAG_NOT_TOUCHABLE)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun clearViewState() {
        // The views hold no state beyond the adapter's items, which the next load replaces.
    }

    override fun createPresenter(): BrowseFoodPresenter {
        return acceptedRequestFragmentPresenter
    }
}
