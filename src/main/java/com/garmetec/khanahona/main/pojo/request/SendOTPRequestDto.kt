/*
 * Gson body with a username and a resendFlag boolean, each under a JSON key of the same name.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class SendOTPRequestDto (
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("resendFlag")
    val resendFlag: Boolean? = null
)
