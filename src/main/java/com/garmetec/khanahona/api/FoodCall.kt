/*
 * Registers a new food request using the api key and request body, without an authorization value.
 * The result goes asynchronously to a ResultCallback. setCallback stores the listener and enqueue
 * starts the call. Retrofit's response and failure handlers then pick deliverResponse or
 * deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.FoodRequestDto
import com.garmetec.khanahona.main.pojo.response.FoodResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class FoodCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val request: FoodRequestDto
) : ErrorMessageProvider<FoodResponseDto> {

    /**
     * Read at delivery time, not at enqueue time, so the listener can be changed while the call is
     * in flight.
     */
    private var callback: ResultCallback<FoodResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        service.registerFoodRequest(apiKey, request).enqueue(object : Callback<FoodResponseDto> {
            override fun onFailure(call: Call<FoodResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(call: Call<FoodResponseDto>, response: Response<FoodResponseDto>) {
                if (response.isSuccessful) {
                    deliverResponse(response.body() as FoodResponseDto)
                } else {
                    // Non-2xx status: the callback receives getErrorMessage's value instead of a
                    // Throwable.
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<FoodResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(otpResponse: FoodResponseDto) {
        callback?.onSuccess(otpResponse)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
