package com.garmetec.khanahona.main.pojo.response.verify_otp

import com.google.gson.annotations.SerializedName

/**
 * The verified request id and the donor's pincode.
 */
data class VerifyOTPDataDto (
    @SerializedName("requestId") val requestId: String? = null,
    @SerializedName("pincode") val pincode: Int? = null
)
