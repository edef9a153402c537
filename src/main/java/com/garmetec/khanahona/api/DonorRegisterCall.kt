/*
 * Submits a donor registration with only the api key and request body, since no authorization
 * value is taken. The result is relayed to a ResultCallback. The caller attaches the callback with
 * setCallback and then calls enqueue. Retrofit's callbacks decide between deliverResponse and
 * deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.DonorRegisterRequestDto
import com.garmetec.khanahona.main.pojo.response.DonorRegisterResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class DonorRegisterCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val request: DonorRegisterRequestDto
) : ErrorMessageProvider<DonorRegisterResponseDto> {

    /**
     * Passing null to setCallback detaches the listener; later results are then ignored.
     */
    private var callback: ResultCallback<DonorRegisterResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        service.registerDonor(apiKey, request).enqueue(object : Callback<DonorRegisterResponseDto> {
            override fun onFailure(call: Call<DonorRegisterResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(call: Call<DonorRegisterResponseDto>, response: Response<DonorRegisterResponseDto>) {
                if (response.isSuccessful) {
                    // Only a 2xx response reaches deliverResponse; its body is forwarded as the
                    // typed DTO.
                    deliverResponse(response.body() as DonorRegisterResponseDto)
                } else {
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<DonorRegisterResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(otpResponse: DonorRegisterResponseDto) {
        callback?.onSuccess(otpResponse)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
