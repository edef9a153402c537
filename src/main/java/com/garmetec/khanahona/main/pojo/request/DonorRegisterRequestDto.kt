/*
 * Gson body for donor registration in which some property names differ from their JSON keys, for
 * example alternateMobileNumber becomes "alt_mobile" and locationLat becomes "location_lat".
 * Mobile numbers are Long, whose range holds values above Int's 2147483647.
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class DonorRegisterRequestDto (
    @SerializedName("name") val name: String? = null,
    @SerializedName("mobile") val mobile: Long? = null,
    @SerializedName("alt_mobile") val alternateMobileNumber: Long? = null,
    @SerializedName("address") val address: String? = null,
    @SerializedName("pincode") val pincode: Int? = null,
    @SerializedName("location_lat") val locationLat: Double? = null,
    @SerializedName("location_long") val locationLong: Double? = null,
    @SerializedName("profession") val profession: String? = null
)
