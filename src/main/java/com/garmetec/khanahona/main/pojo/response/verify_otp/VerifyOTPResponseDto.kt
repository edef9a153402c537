package com.garmetec.khanahona.main.pojo.response.verify_otp

import com.google.gson.annotations.SerializedName

/**
 * Code 1 with data means the code matched the request id.
 */
data class VerifyOTPResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: VerifyOTPDataDto? = null
)
