package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.ListingPresenter;

/**
 * Sets the injected fields of FeedActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class FeedActivityMembersInjector {
    /**
     * Static methods only; never instantiated.
     */
    private FeedActivityMembersInjector() {
    }

    /**
     * A plain field write with no null check.
     */
    public static void injectMembers(FeedActivity instance, ListingPresenter feedPresenter) {
        instance.feedPresenter = feedPresenter;
    }
}
