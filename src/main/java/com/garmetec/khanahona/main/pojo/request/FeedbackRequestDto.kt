/*
 * Gson body pairing a requestId with free-text feedback, both nullable and defaulting to null.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class FeedbackRequestDto (
    @SerializedName("requestId") val requestId: Int? = null,
    @SerializedName("feedback") val feedback: String? = null
)
