package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.OtpPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of EnterOtpActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class EnterOtpActivityMembersInjector {
    /**
     * Static methods only; never instantiated.
     */
    private EnterOtpActivityMembersInjector() {
    }

    /**
     * The OtpPresenter lands in the field named enterOtpPresenter. A null argument is stored as
     * is.
     */
    public static void injectMembers(EnterOtpActivity instance, OtpPresenter enterOtpPresenter) {
        instance.enterOtpPresenter = enterOtpPresenter;
    }

    public static void injectMembers(EnterOtpActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
