/*
 * Runs one food request: it shows progress, builds a FoodCall from the key, Retrofit instance and
 * request, then registers a callback before enqueue is called. Each outcome hides progress first,
 * then shows either the data or a result.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.FoodCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.FoodRequestDto
import com.garmetec.khanahona.main.pojo.response.FoodResponseDto
import com.garmetec.khanahona.view.FoodView
import retrofit2.Retrofit

class FoodPresenter : BasePresenter<FoodView>() {
    fun requestFood(apiKey: String, retrofit: Retrofit, requestDto: FoodRequestDto) {
        // The view is nullable, so every view call is skipped when it is null.
        view?.showProgress()
        val call = FoodCall(apiKey, retrofit, requestDto)
        call.setCallback(object : ResultCallback<FoodResponseDto> {
            override fun onSuccess(response: FoodResponseDto) {
                view?.hideProgress()
                // Only code 1 counts as success. Any other or null code shows the server message,
                // or the whole response when the message is null.
                if (response.code != null && response.code == 1) {
                    view?.showData(response)
                } else {
                    if (response.message != null) view?.showResult(response.message) else view?.showResult(response)
                }
            }

            override fun onFailure(error: Any) {
                view?.hideProgress()
                view?.showResult(error)
            }
        })
        call.enqueue()
    }
}
