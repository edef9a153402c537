package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.CartPresenter;

/**
 * Sets the injected fields of SplashActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class SplashActivityMembersInjector {
    /**
     * No instances are made. The single field is typed CartPresenter though named splashPresenter.
     */
    private SplashActivityMembersInjector() {
    }

    public static void injectMembers(SplashActivity instance, CartPresenter splashPresenter) {
        instance.splashPresenter = splashPresenter;
    }
}
