/*
 * Gson body for a food request with the same contact and location fields and JSON keys as
 * DonorRegisterRequestDto, except that numOfPeople, written as "num_of_people", takes the place of
 * profession. Every field defaults to null, so callers may fill any subset.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class FoodRequestDto (
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: Long? = null,
    @SerializedName("alt_mobile") val alternateMobileNumber: Long? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("pincode") val pincode: Int? = null,
    @SerializedName("location_lat") val locationLat: Double? = null,
    @SerializedName("location_long") val locationLong: Double? = null,
    @SerializedName("num_of_people") val numOfPeople: Int? = null
)
