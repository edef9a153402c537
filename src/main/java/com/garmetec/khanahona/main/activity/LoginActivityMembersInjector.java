package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.SendOtpPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of LoginActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class LoginActivityMembersInjector {
    /**
     * Static methods only; never instantiated.
     */
    private LoginActivityMembersInjector() {
    }

    public static void injectMembers(LoginActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    /**
     * The SendOtpPresenter lands in the field named loginPresenter. A null argument is stored as
     * is.
     */
    public static void injectMembers(LoginActivity instance, SendOtpPresenter loginPresenter) {
        instance.loginPresenter = loginPresenter;
    }
}
