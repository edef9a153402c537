/*
 * Sends a status update for a request to the server with the api key, authorization value and
 * request body. The outcome goes asynchronously to a ResultCallback. setCallback should be called
 * before enqueue, because a result finding no callback is lost. Retrofit's callbacks route the
 * outcome into deliverResponse or deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.UpdateRequestStatusDto
import com.garmetec.khanahona.main.pojo.response.UpdateRequestStatusResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class UpdateRequestStatusCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val authorization: String,
    private val request: UpdateRequestStatusDto
) : ErrorMessageProvider<UpdateRequestStatusResponseDto> {

    private var callback: ResultCallback<UpdateRequestStatusResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        // The api key, authorization value and request body are passed positionally, in the order
        // the ApiService method declares.
        service.updateRequestStatus(apiKey, authorization, request).enqueue(object : Callback<UpdateRequestStatusResponseDto> {
            override fun onFailure(call: Call<UpdateRequestStatusResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(
                call: Call<UpdateRequestStatusResponseDto>,
                response: Response<UpdateRequestStatusResponseDto>
            ) {
                // Status 200 to 299 counts as success; anything else, such as 403, goes to
                // deliverError.
                if (response.isSuccessful) {
                    deliverResponse(response.body() as UpdateRequestStatusResponseDto)
                } else {
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<UpdateRequestStatusResponseDto>?) {
        this.callback = callback
    }

    /**
     * Forwards the typed body to onSuccess only if a callback is attached.
     */
    override fun deliverResponse(response: UpdateRequestStatusResponseDto) {
        callback?.onSuccess(response)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
