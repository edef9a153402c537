package com.garmetec.khanahona.request.fragment;

import com.garmetec.khanahona.feed.adapter.FeedAdapter;
import com.garmetec.khanahona.presenter.BrowseFoodPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of AcceptedRequestFragment;
 * one overload per field type, so the call order does not matter.
 */
public final class AcceptedRequestFragmentMembersInjector {
    /**
     * No instances are made. The three setters each assign one field, so a private or renamed
     * field breaks compilation here.
     */
    private AcceptedRequestFragmentMembersInjector() {
    }

    /**
     * This tab takes BrowseFoodPresenter, while the new-requests tab takes BrowseFoodPresenterAlt.
     */
    public static void injectMembers(AcceptedRequestFragment instance, BrowseFoodPresenter acceptedRequestFragmentPresenter) {
        instance.acceptedRequestFragmentPresenter = acceptedRequestFragmentPresenter;
    }

    public static void injectMembers(AcceptedRequestFragment instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }

    public static void injectMembers(AcceptedRequestFragment instance, FeedAdapter requestAdapter) {
        instance.requestAdapter = requestAdapter;
    }
}
