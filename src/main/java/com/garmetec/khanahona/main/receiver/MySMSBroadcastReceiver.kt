/*
 * Receives SMS Retriever broadcasts and hands the result to at most one OtpListener. On success it
 * extracts a six-digit code from the message and passes it on. On timeout it calls onTimeout. The
 * listener must be set before the broadcast arrives; while it is null, results are dropped without
 * notice.
 */
package com.garmetec.khanahona.main.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import java.util.regex.Pattern

class MySMSBroadcastReceiver : BroadcastReceiver() {

    private var listener: OtpListener? = null

    fun setListener(listener: OtpListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val extras = intent.extras!!
            val status = extras[SmsRetriever.EXTRA_STATUS] as Status
            // Status codes other than success and timeout are ignored.
            when(status.statusCode){
                CommonStatusCodes.SUCCESS -> {
                    val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                    // the one-time code is the first run of six digits
                    val regEx = "(\\d{6})"
                    val pat: Pattern = Pattern.compile(regEx)
                    val mat = pat.matcher(message)
                    var otp = ""

                    if (mat.find()) {
                        otp = mat.group(1)
                    }
                    // Called even when no match was found, so the listener may receive an empty
                    // string.
                    listener?.onOtpReceived(otp)
                }
                CommonStatusCodes.TIMEOUT -> {
                    listener?.onTimeout()
                }
            }
        }
    }

    interface OtpListener{
        fun onOtpReceived(otp : String)
        fun onTimeout()
    }
}
