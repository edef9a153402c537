package com.garmetec.khanahona.main.pojo.response

import com.google.gson.annotations.SerializedName

/**
 * Reply to assigning a request to the donor; code 1 means it is now the donor's.
 */
data class AssignRequestToDonorResponseDto (
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null
)
