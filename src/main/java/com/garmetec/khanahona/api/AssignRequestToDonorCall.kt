/*
 * Registers a food request assignment to a donor on the server through Retrofit's ApiService and
 * reports the result asynchronously to one ResultCallback. Callers hand over the api key,
 * authorization value and request body at construction, call setCallback, then call enqueue.
 * Retrofit's two callback methods both route into deliverResponse or deliverError. Those two
 * methods pass the result on to whichever callback is stored at that moment.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.AssignRequestToDonorDto
import com.garmetec.khanahona.main.pojo.response.AssignRequestToDonorResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class AssignRequestToDonorCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val authorization: String,
    private val request: AssignRequestToDonorDto
) : ErrorMessageProvider<AssignRequestToDonorResponseDto> {

    /**
     * Stays null until setCallback runs; a result that arrives while it is null is silently
     * dropped.
     */
    private var callback: ResultCallback<AssignRequestToDonorResponseDto>? = null

    override fun enqueue() {
        // A fresh service proxy and Call are built on every enqueue, so calling enqueue twice
        // sends two separate requests.
        val service = retrofit.create(ApiService::class.java)
        service.assignRequestToDonor(apiKey, authorization, request).enqueue(object : Callback<AssignRequestToDonorResponseDto> {
            override fun onFailure(call: Call<AssignRequestToDonorResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(
                call: Call<AssignRequestToDonorResponseDto>,
                response: Response<AssignRequestToDonorResponseDto>
            ) {
                if (response.isSuccessful) {
                    deliverResponse(response.body() as AssignRequestToDonorResponseDto)
                } else {
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<AssignRequestToDonorResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(response: AssignRequestToDonorResponseDto) {
        callback?.onSuccess(response)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
