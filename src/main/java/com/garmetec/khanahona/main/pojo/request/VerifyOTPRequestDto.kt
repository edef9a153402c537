/*
 * Gson body of username, requestId and otp; unlike the other request DTOs here, requestId is a
 * String rather than an Int.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class VerifyOTPRequestDto (
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("requestId")
    val requestId: String? = null,
    @SerializedName("otp")
    val otp: String? = null
)
