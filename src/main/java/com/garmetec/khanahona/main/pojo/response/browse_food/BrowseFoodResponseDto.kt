package com.garmetec.khanahona.main.pojo.response.browse_food

import com.google.gson.annotations.SerializedName

/**
 * data is the list of requests that match the browse filter.
 */
data class BrowseFoodResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: List<FeedResponseDto>? = null
)
