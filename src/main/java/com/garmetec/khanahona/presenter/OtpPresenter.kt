/*
 * Issues the send and verify OTP requests, and neither request takes an authorization argument.
 * Each method shows progress, sets the callback and then enqueues; the callback hides progress and
 * chooses showData or showResult from the response code. Nothing here ties verifyOtp to an earlier
 * sendOtp, so the order of the two steps is left to the caller.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.SendOtpCall
import com.garmetec.khanahona.api.VerifyOtpCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.request.VerifyOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.main.pojo.response.verify_otp.VerifyOTPResponseDto
import com.garmetec.khanahona.view.SearchView
import retrofit2.Retrofit

/**
 * Drives both OTP steps for a SearchView, each as an independent request with its own callback.
 */
class OtpPresenter : BasePresenter<SearchView>() {
    fun sendOtp(apiKey: String, retrofit: Retrofit, sendOTPRequestDto: SendOTPRequestDto) {
        view?.showProgress()
        val sentOtpCall = SendOtpCall(apiKey, retrofit, sendOTPRequestDto)
        sentOtpCall.setCallback(object : ResultCallback<SendOTPResponseDto> {
            override fun onSuccess(result: SendOTPResponseDto) {
                view?.hideProgress()
                // Code 1 shows the send response as data; any other code shows its message, or the
                // response when message is null.
                if (result.code == 1) {
                    view?.showData(result)
                } else {
                    view?.showResult(result.message ?: result)
                }
            }

            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        sentOtpCall.enqueue()
    }

    fun verifyOtp(apiKey: String, retrofit: Retrofit, verifyOTPRequestDto: VerifyOTPRequestDto) {
        view?.showProgress()
        val verifyOtpCall = VerifyOtpCall(apiKey, retrofit, verifyOTPRequestDto)
        verifyOtpCall.setCallback(object : ResultCallback<VerifyOTPResponseDto> {
            override fun onSuccess(result: VerifyOTPResponseDto) {
                view?.hideProgress()
                // Verification follows the same rule: only code 1 reaches showData, and code 0
                // with message "x" shows "x".
                if (result.code == 1) {
                    view?.showData(result)
                } else {
                    view?.showResult(result.message ?: result)
                }
            }

            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        verifyOtpCall.enqueue()
    }
}
