/*
 * Submits feedback for an OrderView. submitFeedback shows progress, wraps the key, Retrofit
 * instance, authorization and body in a FeedbackCall, attaches a callback and then enqueues it.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.FeedbackCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.FeedbackRequestDto
import com.garmetec.khanahona.main.pojo.response.FeedbackResponseDto
import com.garmetec.khanahona.view.OrderView
import retrofit2.Retrofit

class FeedbackPresenter : BasePresenter<OrderView> (){
    fun submitFeedback (apiKey: String, retrofit: Retrofit, authorization: String, feedbackRequestDto: FeedbackRequestDto){
        view?.showProgress()
        val feedbackCall = FeedbackCall(apiKey, retrofit, authorization, feedbackRequestDto)
        feedbackCall.setCallback(object : ResultCallback<FeedbackResponseDto>{
            override fun onSuccess(result: FeedbackResponseDto) {
                view?.hideProgress()
                // Code 1 means success, and the response goes to showData; otherwise showResult
                // gets message, or the response itself if message is null.
                if (result.code == 1){
                    view?.showData(result)
                } else {
                    view?.showResult(result.message?:result)
                }
            }

            // Failures skip the code check and hand the error object straight to showResult.
            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        feedbackCall.enqueue()
    }
}
