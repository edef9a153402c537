/*
 * Gson body holding one nullable requestId under the key "requestId".
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class UpdateRequestStatusDto(
    @SerializedName("requestId") val requestId: Int? = null
)
