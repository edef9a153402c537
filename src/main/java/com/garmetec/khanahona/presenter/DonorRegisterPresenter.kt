/*
 * Registers a donor for an AddressView. registerDonor shows progress, builds a DonorRegisterCall
 * from the key, Retrofit instance and request body, with no authorization argument, and sets the
 * result callback before enqueueing. Both callback paths hide progress first, so the spinner is
 * cleared on either outcome.
 */
package com.garmetec.khanahona.presenter

import com.garmetec.khanahona.api.DonorRegisterCall
import com.garmetec.khanahona.base.BasePresenter
import com.garmetec.khanahona.base.ResultCallback
import com.garmetec.khanahona.main.pojo.request.DonorRegisterRequestDto
import com.garmetec.khanahona.main.pojo.response.DonorRegisterResponseDto
import com.garmetec.khanahona.view.AddressView
import retrofit2.Retrofit

class DonorRegisterPresenter : BasePresenter<AddressView>() {
    fun registerDonor(
        apiKey: String,
        retrofit: Retrofit,
        donorRegisterRequestDto: DonorRegisterRequestDto
    ) {
        view?.showProgress()
        val donorRegisterCall = DonorRegisterCall(apiKey, retrofit, donorRegisterRequestDto)
        donorRegisterCall.setCallback(object : ResultCallback<DonorRegisterResponseDto> {
            override fun onSuccess(result: DonorRegisterResponseDto) {
                view?.hideProgress()
                // A reply with any code other than 1 is shown as a message, falling back to the
                // whole response when message is null.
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
        donorRegisterCall.enqueue()
    }
}
