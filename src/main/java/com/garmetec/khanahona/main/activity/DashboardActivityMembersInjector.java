package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.CheckoutPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of DashboardActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class DashboardActivityMembersInjector {
    /**
     * Static methods only; never instantiated.
     */
    private DashboardActivityMembersInjector() {
    }

    public static void injectMembers(DashboardActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    /**
     * The CheckoutPresenter lands in the field named dashboardPresenter. A null argument is stored
     * as is.
     */
    public static void injectMembers(DashboardActivity instance, CheckoutPresenter dashboardPresenter) {
        instance.dashboardPresenter = dashboardPresenter;
    }
}
