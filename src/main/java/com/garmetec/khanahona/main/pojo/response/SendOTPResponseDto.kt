package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * data is the request id that the code must be verified against.
 */
data class SendOTPResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: String? = null
)
