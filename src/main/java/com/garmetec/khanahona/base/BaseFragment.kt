/*
 * Base fragment that creates its presenter in onCreate, attaches itself as the presenter's view
 * once its view exists, then detaches it and clears subclass view state in onDestroyView. The
 * presenter outlives each view, so when the fragment's view is recreated it attaches to the same
 * presenter again. It also offers dialing helpers: one opens the dialer, and one lets the user
 * pick between a feed item's two numbers.
 */
package com.garmetec.khanahona.base

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.garmetec.khanahona.R
import com.garmetec.khanahona.main.pojo.response.browse_food.FeedResponseDto

abstract class BaseFragment<V : BaseView<Any>, P : BasePresenter<V>> : Fragment(), BaseView<Any> {

    protected var presenter: P? = null
        private set

    /**
     * Opens the dialer with the given phone number
     */
    fun callPhone(phoneNumber: String) {
        val callIntent =
            Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))
        try {
            // ACTION_DIAL only fills in the dialer and needs no call permission; with a null
            // context, as in a detached fragment, nothing happens.
            context?.startActivity(callIntent)
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Presenter injection (override this)
     */
    protected abstract fun createPresenter(): P

    /**
     * Cleanup for views in subclasses
     */
    abstract fun clearViewState()

    /**
     * Detaches the view from the presenter
     */
    fun releasePresenter() {
        presenter?.detachView()
    }

    // -------------------------------------------------------
    // ---------------- LIFECYCLE CALLBACKS ------------------
    // -------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter?.attachView(this as V)
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching first stops presenter and network callbacks from reaching the view while
        // subclasses tear down its state.
        releasePresenter()
        clearViewState() // Cleanup view
    }

    /**
     * Shows a dialog to choose which phone number to dial
     */
    fun showPhoneNumbers(data: FeedResponseDto) {
        val numbers =
            arrayOf(data.getMobile().toString(), data.getAltMobile().toString()) // Phone numbers

        // Without an attached context this throws instead of showing the dialog.
        MaterialAlertDialogBuilder(context ?: throw NullPointerException())
            .setTitle(context?.getString(R.string.choose_one_text))
            .setItems(numbers) { _, which ->
                callPhone(numbers[which]) // Dial selected number
            }
            .show()
    }
}
