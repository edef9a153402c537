/*
 * Collects stateless helpers: dp-to-pixel conversion from the context's display metrics, a check
 * for a launchable installed package, an HTTP Basic authorization header value, and a share
 * chooser for the app's store listing.
 */
package com.garmetec.khanahona.main.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64
import android.util.TypedValue
import java.io.UnsupportedEncodingException

object ShareUtils {

    fun dpToPx(context: Context, dp: Int) : Int{
        val displayMetrics = context.resources.displayMetrics
        // The float result is truncated toward zero, so 10 dp at density 2.75 gives 27.5 and
        // returns 27.
        return (TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(), displayMetrics
        )).toInt()
    }
    fun isPackageInstalled(context: Context, packageName: String?): Boolean {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName!!)
        // True only if a launch intent exists and it resolves to at least one activity matching
        // the default category.
        return intent != null && !context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        ).isEmpty()
    }

    fun basicAuthHeader(username: String?): String {
        val userCredentials = "$username:YOUR_PASSWORD"
        var basicAuth: ByteArray? = null


        try {
            basicAuth = userCredentials.toByteArray(Charsets.UTF_8)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        // NO_WRAP keeps the encoded credentials on one line, as a header value must be.
        val base64: String = Base64.encodeToString(basicAuth, Base64.NO_WRAP)

        return "Basic $base64"

    }

    fun shareApp(context: Context){
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Khana Hona App")
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.garmetec.khanahona")
        sharingIntent.type = "text/plain"
        context.startActivity(Intent.createChooser(sharingIntent, "Share"))
    }

}
