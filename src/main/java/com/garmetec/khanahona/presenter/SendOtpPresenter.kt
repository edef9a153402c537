/*
 * Sends an OTP request for a TrackingView. sendOtp shows progress, builds a SendOtpCall from the
 * key, Retrofit instance and body, sets its callback and then enqueues it.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.SendOtpCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.SendOTPRequestDto
import com.garmetec.khanahona.main.pojo.response.SendOTPResponseDto
import com.garmetec.khanahona.view.TrackingView
import retrofit2.Retrofit

class SendOtpPresenter : BasePresenter<TrackingView>() {
    fun sendOtp(apiKey: String, retrofit: Retrofit, sendOTPRequestDto: SendOTPRequestDto) {
        view?.showProgress()
        val sentOtpCall = SendOtpCall(apiKey, retrofit, sendOTPRequestDto)
        sentOtpCall.setCallback(object : ResultCallback<SendOTPResponseDto> {
            override fun onSuccess(result: SendOTPResponseDto) {
                view?.hideProgress()
                // Only code 1 is shown as data; otherwise showResult gets message, or the response
                // when message is null.
                if (result.code == 1) {
                    view?.showData(result)
                } else {
                    view?.showResult(result.message ?: result)
                }
            }

            // Errors go to showResult unchanged once progress is hidden.
            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        sentOtpCall.enqueue()
    }
}
