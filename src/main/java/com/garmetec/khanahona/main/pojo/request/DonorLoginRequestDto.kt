/*
 * Gson body that carries only a nullable username, serialized under "username".
 */
package com.garmetec.khanahona.main.pojo.request

import com.google.gson.annotations.SerializedName

data class DonorLoginRequestDto (
    @SerializedName("username")
    val username: String? = null
)
