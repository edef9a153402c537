/*
 * Posts user feedback to the server with an api key, authorization value and request body. It
 * hands the outcome to a ResultCallback chosen with setCallback. enqueue runs the request
 * asynchronously. Success and failure paths end in deliverResponse or deliverError respectively.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.FeedbackRequestDto
import com.garmetec.khanahona.main.pojo.response.FeedbackResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class FeedbackCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val authorization: String,
    private val request: FeedbackRequestDto
) : ErrorMessageProvider<FeedbackResponseDto> {

    private var callback: ResultCallback<FeedbackResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        service.postFeedback(apiKey, authorization, request).enqueue(object : Callback<FeedbackResponseDto> {
            // Retrofit calls this when no HTTP response was obtained, such as on a network error
            // or an exception while building the request or reading the response. The raw
            // Throwable goes to the callback.
            override fun onFailure(call: Call<FeedbackResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(
                call: Call<FeedbackResponseDto>,
                response: Response<FeedbackResponseDto>
            ) {
                if (response.isSuccessful) {
                    deliverResponse(response.body() as FeedbackResponseDto)
                } else {
                    // A response was received but its status was outside 2xx, so an error message
                    // replaces the body.
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<FeedbackResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(response: FeedbackResponseDto) {
        callback?.onSuccess(response)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
