package com.garmetec.khanahona.request.fragment;

import com.garmetec.khanahona.feed.adapter.FeedAdapter;
import com.garmetec.khanahona.presenter.BrowseFoodPresenterAlt;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of NewRequestFragment;
 * one overload per field type, so the call order does not matter.
 */
public final class NewRequestFragmentMembersInjector {
    /**
     * No instances are made. The presenter type here is BrowseFoodPresenterAlt, so it cannot be
     * swapped for the accepted tab's BrowseFoodPresenter.
     */
    private NewRequestFragmentMembersInjector() {
    }

    public static void injectMembers(NewRequestFragment instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectMembers(NewRequestFragment instance, BrowseFoodPresenterAlt newRequestFragmentPresenter) {
        instance.newRequestFragmentPresenter = newRequestFragmentPresenter;
    }

    public static void injectMembers(NewRequestFragment instance, FeedAdapter requestAdapter) {
        instance.requestAdapter = requestAdapter;
    }
}
