/*
 * Lists food requests in a pull-to-refresh list filtered by a spinner, loading them through an
 * injected BrowseFoodPresenterAlt for which this fragment is the ReviewView. A load starts on
 * every resume, on each swipe and whenever the spinner picks a different filter; selectedFilter
 * and the pincode argument decide which request is sent. The view callbacks showProgress,
 * showData, showResult and hideProgress update the screen, and showData passes items to the shared
 * FeedAdapter in the order received. Item buttons open the detail or feedback screen or place a
 * call, and the window stays untouchable from showProgress until hideProgress.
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
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.response.browse_food.BrowseFoodResponseDto
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto
import com.garmetec.khanahona.main.util.EmptyRecyclerView
import com.garmetec.khanahona.main.util.ShareUtils
import com.garmetec.khanahona.feed.adapter.FeedAdapter
import com.garmetec.khanahona.presenter.BrowseFoodPresenterAlt
import com.garmetec.khanahona.view.ReviewView
import com.jaredrummler.materialspinner.MaterialSpinner
import retrofit2.Retrofit

class NewRequestFragment : BaseFragment<ReviewView, BrowseFoodPresenterAlt>(), ReviewView {

    /**
     * Injected in onCreate and returned by createPresenter, so it must be set before the base
     * class asks for it.
     */
    lateinit var newRequestFragmentPresenter: BrowseFoodPresenterAlt
    lateinit var requestAdapter: FeedAdapter
    lateinit var retrofit: Retrofit

    /**
     * Starts as an empty string and is replaced in onViewCreated by the argument, which may be
     * null.
     */
    var username: String? = ""
        private set
    /**
     * 0 when the key or the whole arguments bundle is missing, since Bundle.getInt defaults to 0
     * and the elvis covers null arguments.
     */
    private var pincode: Int = 0

    /**
     * Must equal one of the spinner labels exactly; fetchRequests sends nothing for any other
     * value. Starts as the first label passed to the spinner.
     */
    var selectedFilter = "All"

    override fun onNetworkConnected() {
    }

    override fun onNetworkDisconnected() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // createPresenter returns the injected field, so injection runs before super.onCreate and
        // ahead of the base class's own setup there.
        getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_new_request, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs after onViewCreated, so username, pincode and selectedFilter already hold their
        // current values.
        fetchRequests(username)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        username = arguments?.getString("username_key")
        pincode = arguments?.getInt("pincode_key") ?: 0

        val recyclerView = requireView().findViewById<EmptyRecyclerView>(R.id.recyclerViewNewRequest)
        val emptyView = requireView().findViewById<TextView>(R.id.emptyViewNewRequest)

        recyclerView.setEmptyView(emptyView)
        recyclerView.layoutManager =
                LinearLayoutManager(context)
        recyclerView.adapter = requestAdapter

        val spinner = requireView().findViewById<MaterialSpinner>(R.id.spinner)
        // These three labels must stay in step with the cases in fetchRequests.
        spinner.setItems("All", "NearBy", "My Location")
        spinner.setOnItemSelectedListener { _: MaterialSpinner, _: Int, _: Long, item: Any ->
            if (selectedFilter != item) {
                selectedFilter = item.toString()
                fetchRequests(username)
            }
        }
        requestAdapter.setListener(object : FeedAdapter.FeedActionListener {
            // Every status opens the detail screen here, with no status check as in
            // AcceptedRequestFragment.
            override fun onDonateClicked(data: FeedResponseDto) {
                val intent = Intent(context, RequestDetailActivity::class.java)
                intent.putExtra("request_data_key", data)
                intent.putExtra("username_key", username)
                // 21 here, whereas AcceptedRequestFragment sends 22 under the same key.
                intent.putExtra("from_key", 21)
                context?.startActivity(intent)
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
        // Each pull reloads with the current filter and the stored username.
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
            val browseFoodRequestDto: BrowseFoodRequestDto
            // NearBy and My Location both send the pincode, All sends 0; with no pincode argument,
            // pincode is 0 and all three branches send the same request.
            when (selectedFilter) {
                "NearBy" -> {
                    browseFoodRequestDto = BrowseFoodRequestDto(pincode, false, false)
                    // presenter is nullable here; when it is null no request is made.
                    presenter?.browseFood(
                        dashboardActivity.getAPIKey(),
                        retrofit,
                        ShareUtils.basicAuthHeader(username),
                        browseFoodRequestDto
                    )
                }
                "All" -> {
                    browseFoodRequestDto = BrowseFoodRequestDto(0, false, false)
                    presenter?.browseFood(
                        dashboardActivity.getAPIKey(),
                        retrofit,
                        ShareUtils.basicAuthHeader(username),
                        browseFoodRequestDto
                    )
                }
                "My Location" -> {
                    browseFoodRequestDto = BrowseFoodRequestDto(pincode, false, false)
                    presenter?.browseFood(
                        dashboardActivity.getAPIKey(),
                        retrofit,
                        ShareUtils.basicAuthHeader(username),
                        browseFoodRequestDto
                    )
                }
            }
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
                // Items go to the adapter unsorted, in response order; a null list is passed as
                // is.
                requestAdapter.setItems(data.data)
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

    override fun createPresenter(): BrowseFoodPresenterAlt {
        return newRequestFragmentPresenter
    }
}
