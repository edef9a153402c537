package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to marking a request delivered; code 1 means it was updated.
 */
data class UpdateRequestStatusResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
