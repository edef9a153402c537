package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.DonorRegisterPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of RegisterActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class RegisterActivityMembersInjector {
    /**
     * No instances are made; only the static setters are used.
     */
    private RegisterActivityMembersInjector() {
    }

    /**
     * Each setter assigns the field directly, so the field must stay non-private and in this
     * package.
     */
    public static void injectMembers(RegisterActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectMembers(RegisterActivity instance, DonorRegisterPresenter registerPresenter) {
        instance.registerPresenter = registerPresenter;
    }
}
