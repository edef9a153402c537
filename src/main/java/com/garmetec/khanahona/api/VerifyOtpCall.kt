/*
 * Verifies a donor's one-time password by sending the api key and request body to the server. The
 * result goes to a ResultCallback. Registering the callback with setCallback precedes enqueue.
 * Retrofit's asynchronous response or failure is passed through deliverResponse or deliverError.
 */
package com.garmetec.khanahona.api

import com.garmetec.khanahona.base.ErrorMessageProvider
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.di.ApiService
import com.garmetec.khanahona.main.pojo.request.VerifyOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.verify_otp.VerifyOTPResponseDto
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class VerifyOtpCall(
    private val apiKey: String,
    private val retrofit: Retrofit,
    private val request: VerifyOTPRequestDto
) : ErrorMessageProvider<VerifyOTPResponseDto> {

    private var callback: ResultCallback<VerifyOTPResponseDto>? = null

    override fun enqueue() {
        val service = retrofit.create(ApiService::class.java)
        // The reply type, VerifyOTPResponseDto, is what the success path casts the body to.
        service.verifyDonorOtp(apiKey, request).enqueue(object : Callback<VerifyOTPResponseDto> {
            override fun onFailure(call: Call<VerifyOTPResponseDto>, t: Throwable) {
                deliverError(t)
            }

            override fun onResponse(call: Call<VerifyOTPResponseDto>, response: Response<VerifyOTPResponseDto>) {
                if (response.isSuccessful) {
                    deliverResponse(response.body() as VerifyOTPResponseDto)
                } else {
                    // A non-2xx answer, such as a rejected code returned with 4xx, becomes a
                    // failure carrying getErrorMessage's value.
                    deliverError(getErrorMessage())
                }
            }
        })
    }

    fun setCallback(callback: ResultCallback<VerifyOTPResponseDto>?) {
        this.callback = callback
    }

    override fun deliverResponse(otpResponse: VerifyOTPResponseDto) {
        callback?.onSuccess(otpResponse)
    }

    /**
     * Both transport Throwables and error-message values arrive here, typed as Any.
     */
    override fun deliverError(error: Any) {
        callback?.onFailure(error)
    }
}
