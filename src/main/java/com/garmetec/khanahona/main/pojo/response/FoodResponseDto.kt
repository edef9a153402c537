package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to a food request; code 1 means it was registered.
 */
data class FoodResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
