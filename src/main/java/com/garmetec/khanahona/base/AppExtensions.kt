package com.garmetec.khanahona.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.ConnectivityManager
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.garmetec.khanahona.FeedApp
import com.garmetec.khanahona.di.component.ApiComponent

/**
 * Returns the [ApiComponent] from the application.
 */
fun AppCompatActivity.getAppComponent(): ApiComponent =
    (application as FeedApp).component

/**
 * With no attached activity the cast fails and throws, because null is not a FeedApp.
 */
fun Fragment.getAppComponent(): ApiComponent =
    (activity?.application as FeedApp).component

fun AppCompatActivity.requestLocationPermission(activity: AppCompatActivity) {
    // Request code 333 is what onRequestPermissionsResult receives for this request.
    ActivityCompat.requestPermissions(
        activity, // activity
        arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_NETWORK_STATE
        ), 333
    )
}

/**
 * for Location Permission
 * @param activity as Context
 * @return Boolean [Boolean] value
 */
fun AppCompatActivity.isLocationPermissionGranted(activity: AppCompatActivity): Boolean {
    // True only when all three permissions are granted; any one missing gives false.
    return ContextCompat.checkSelfPermission(
        activity,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_NETWORK_STATE
            ) == PackageManager.PERMISSION_GRANTED
}

fun showShortToast(activity: AppCompatActivity, message: String) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
}

fun showShortToast(fragment: Fragment, message: String) {
    // A null context here is passed straight to Toast.makeText.
    Toast.makeText(fragment.context, message, Toast.LENGTH_SHORT).show()
}

fun isNetworkAvailable(context: Context): Boolean {
    val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager;
    val activeNetwork = cm.activeNetworkInfo;
    // A null active network counts as unavailable; connecting counts as available.
    return activeNetwork != null && activeNetwork.isConnectedOrConnecting;

}

/**
 * Returns the string with the first letter of each space-separated word capitalized.
 */
fun String.capitalizeFirstLetter(): String {
    // Trimming comes after the join, so leading and trailing spaces are dropped, but runs of inner
    // spaces are kept, for example "  a  b " becomes "A  B".
    return this
        .split(" ")
        .joinToString(" ") { it.capitalize() }
        .trim()
}

@SuppressLint("Range")
fun Uri.getName(context: Context): String {
    val returnCursor: Cursor? =
        context.contentResolver.query(this, null, null, null, null)
// Get the display name column, move to the first row in the Cursor
// and read the name.
    val nameIndex: Int? = returnCursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
    // An empty cursor, or one without the display name column (nameIndex -1), gives no name.
    val name: String? =
        if (returnCursor?.moveToFirst() == true && nameIndex!! >= 0) returnCursor.getString(nameIndex) else null
    returnCursor?.close()

    // When there is no cursor or no name, the result is an empty string.
    return name ?: ""
}
