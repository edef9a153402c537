/*
 * Sends a browse-food request for a HomeView and routes the reply back to it. browseFood shows
 * progress, builds a BrowseFoodCall, sets its callback and then enqueues it; each outcome hides
 * progress before the view gets data or a message.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.BrowseFoodCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.BrowseFoodRequestDto
import com.garmetec.khanahona.main.pojo.response.browse_food.BrowseFoodResponseDto
import com.garmetec.khanahona.view.HomeView
import retrofit2.Retrofit

class BrowseFoodPresenter : BasePresenter<HomeView>() {
    fun browseFood(
        apiKey: String,
        retrofit: Retrofit,
        authorization: String,
        browseFoodRequestDto: BrowseFoodRequestDto
    ) {
        view?.showProgress()
        val browseFoodCall = BrowseFoodCall(apiKey, retrofit, authorization, browseFoodRequestDto)
        browseFoodCall.setCallback(object : ResultCallback<BrowseFoodResponseDto> {
            override fun onSuccess(result: BrowseFoodResponseDto) {
                view?.hideProgress()
                // Only code 1 is shown as data; any other code passes message to showResult, or
                // the whole response when message is null.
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
        browseFoodCall.enqueue()
    }
}
