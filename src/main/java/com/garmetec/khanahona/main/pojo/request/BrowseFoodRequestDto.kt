/*
 * Gson body of browse filters: a pincode plus two nullable flags under "exact" and "accepted", all
 * defaulting to null.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class BrowseFoodRequestDto (
    @SerializedName("pincode") val pincode: Int? = null,
    @SerializedName("exact") val exact: Boolean? = null,
    @SerializedName("accepted") val accepted: Boolean? = null
)
