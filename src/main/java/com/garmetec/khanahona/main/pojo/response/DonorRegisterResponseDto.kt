package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a donor registration; code 1 means registered.
 */
data class DonorRegisterResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
