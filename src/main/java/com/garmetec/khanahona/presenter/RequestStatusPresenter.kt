/*
 * Sends two authorized actions for a PaymentView: updating a request's status and assigning a
 * request to a donor. Each method shows progress, builds its call from the key, Retrofit instance,
 * authorization and body, attaches a callback and then enqueues it. Both callbacks hide progress
 * before reporting, and replies from both calls reach the same showData and showResult.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.AssignRequestToDonorCall
import com.garmetec.khanahona.api.UpdateRequestStatusCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.AssignRequestToDonorDto
import com.garmetec.khanahona.main.pojo.request.UpdateRequestStatusDto
import com.garmetec.khanahona.main.pojo.response.AssignRequestToDonorResponseDto
import com.garmetec.khanahona.main.pojo.response.UpdateRequestStatusResponseDto
import com.garmetec.khanahona.view.PaymentView
import retrofit2.Retrofit

class RequestStatusPresenter : BasePresenter<PaymentView>() {
    fun updateRequestStatus(
        apiKey: String,
        retrofit: Retrofit,
        authorization: String,
        updateRequestStatusDto: UpdateRequestStatusDto
    ) {
        view?.showProgress()
        val updateRequestStatusCall =
            UpdateRequestStatusCall(apiKey, retrofit, authorization, updateRequestStatusDto)
        updateRequestStatusCall.setCallback(object : ResultCallback<UpdateRequestStatusResponseDto> {
            override fun onSuccess(result: UpdateRequestStatusResponseDto) {
                view?.hideProgress()
                // Code 1 passes the status-update response to showData; any other code passes its
                // message, or the response if message is null.
                if (result.code == 1) {
                    view?.showData(result)
                } else {
                    view?.showResult(result.message ?: result)
                }
            }

            // An error from the status update is shown as given, after progress is hidden.
            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        updateRequestStatusCall.enqueue()
    }

    fun assignRequestToDonor(
        apiKey: String,
        retrofit: Retrofit,
        authorization: String,
        assignRequestToDonorDto: AssignRequestToDonorDto
    ) {
        view?.showProgress()
        val assignRequestCall =
            AssignRequestToDonorCall(apiKey, retrofit, authorization, assignRequestToDonorDto)
        assignRequestCall.setCallback(object : ResultCallback<AssignRequestToDonorResponseDto> {
            override fun onSuccess(result: AssignRequestToDonorResponseDto) {
                view?.hideProgress()
                // Assignment uses the same rule: code 1 goes to showData, and any other code sends
                // the message or the whole response to showResult.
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
        assignRequestCall.enqueue()
    }
}
