/*
 * Asks the server to send a one-time password to a donor, using the api key and request body. The
 * server's reply goes to a ResultCallback. The caller sets the callback first and then calls
 * enqueue. The outcome is dispatched through deliverResponse or deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class SendOtpCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val request: SendOTPRequestDto
) : ErrorMessageProvider<SendOTPResponseDto> {

    private var callback: ResultCallback<SendOTPResponseDto>? = null

    override fun enqueue() {
        // enqueue returns at once; the outcome arrives later through Retrofit's Callback, never as
        // a return value.
        val service = retrofit.create(ApiService::class.java)
        service.sendDonorOtp(apiKey, request).enqueue(object : Callback<SendOTPResponseDto> {
            override fun onFailure(call: Call<SendOTPResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(call: Call<SendOTPResponseDto>, response: Response<SendOTPResponseDto>) {
                if (response.isSuccessful) {
                    deliverResponse(response.body() as SendOTPResponseDto)
                } else {
                    // Any non-2xx reply, for example 400, is reported as a failure even though the
                    // server answered.
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<SendOTPResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(otpResponse: SendOTPResponseDto) {
        callback?.onSuccess(otpResponse)
    }

    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
