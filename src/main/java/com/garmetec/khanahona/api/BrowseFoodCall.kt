/*
 * Fetches browseable food requests from the server with the api key, authorization value and
 * request body given at construction. The outcome goes to a ResultCallback set through
 * setCallback. enqueue starts the asynchronous Retrofit call. Its response or failure is funnelled
 * through deliverResponse or deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.response.browse_food.BrowseFoodResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class BrowseFoodCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val authorization: String,
    private val request: BrowseFoodRequestDto
) : ErrorMessageProvider<BrowseFoodResponseDto> {

    private var callback: ResultCallback<BrowseFoodResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        service.browseFoodRequests(apiKey, authorization, request)
            .enqueue(object : Callback<BrowseFoodResponseDto> {
                override fun onFailure(call: Call<BrowseFoodResponseDto>, t: Throwable) {
                    deliverError(t)
                }

                override fun onResponse(
                    call: Call<BrowseFoodResponseDto>,
                    response: Response<BrowseFoodResponseDto>
                ) {
                    // isSuccessful is true only for HTTP codes 200 to 299; a 401 or 500, for
                    // example, takes the error branch.
                    if (response.isSuccessful) {
                        deliverResponse(response.body() as BrowseFoodResponseDto)
                    } else {
                        // deliverError takes Any, so the callback's onFailure may get either a
                        // Throwable from the failure path or whatever getErrorMessage returns
                        // here.
                        deliverError(getErrorMessage())
                    }
                }
            })
    }

    fun setCallback(callback: ResultCallback<BrowseFoodResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(response: BrowseFoodResponseDto) {
        callback?.onSuccess(response)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
