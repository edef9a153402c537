package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.RequestStatusPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of RequestDetailActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class RequestDetailActivityMembersInjector {
    /**
     * No instances are made; only the static setters are used.
     */
    private RequestDetailActivityMembersInjector() {
    }

    /**
     * Each setter assigns the field directly, so the field must stay non-private and visible in
     * this package.
     */
    public static void injectMembers(RequestDetailActivity instance, RequestStatusPresenter requestDetailPresenter) {
        instance.requestDetailPresenter = requestDetailPresenter;
    }

    public static void injectMembers(RequestDetailActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
