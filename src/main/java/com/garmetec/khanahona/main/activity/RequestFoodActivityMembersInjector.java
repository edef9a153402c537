package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.FoodPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of RequestFoodActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class RequestFoodActivityMembersInjector {
    /**
     * No instances are made; only the static setters are used.
     */
    private RequestFoodActivityMembersInjector() {
    }

    /**
     * A lateinit property exposes its backing field with the property's visibility, which is what
     * lets Java assign it here.
     */
    public static void injectMembers(RequestFoodActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectMembers(RequestFoodActivity instance, FoodPresenter foodPresenter) {
        instance.foodPresenter = foodPresenter;
    }
}
