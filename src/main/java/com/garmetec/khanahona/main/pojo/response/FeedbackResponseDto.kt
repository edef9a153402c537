package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to posting feedback; code 1 means it was stored.
 */
data class FeedbackResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
