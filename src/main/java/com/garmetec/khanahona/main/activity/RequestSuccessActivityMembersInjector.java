package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.AccountPresenter;

/**
 * Sets the injected fields of RequestSuccessActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class RequestSuccessActivityMembersInjector {
    /**
     * No instances are made. The single field is typed AccountPresenter though named
     * requestSuccessPresenter.
     */
    private RequestSuccessActivityMembersInjector() {
    }

    public static void injectMembers(RequestSuccessActivity instance, AccountPresenter requestSuccessPresenter) {
        instance.requestSuccessPresenter = requestSuccessPresenter;
    }
}
