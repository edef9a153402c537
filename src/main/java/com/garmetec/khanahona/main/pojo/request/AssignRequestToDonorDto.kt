/*
 * Gson body holding one nullable requestId, serialized under the key "requestId".
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class AssignRequestToDonorDto (
    @SerializedName("requestId") val requestId: Int? = null
)
