package com.garmetec.khanahona.main.activity;

import com.garmetec.khanahona.presenter.FeedbackPresenter;

import retrofit2.Retrofit;

/**
 * Sets the injected fields of FeedBackActivity;
 * one overload per field type, so the call order does not matter.
 */
public final class FeedBackActivityMembersInjector {
    /**
     * Static methods only; never instantiated.
     */
    private FeedBackActivityMembersInjector() {
    }

    /**
     * A plain field write; a null argument is stored as is.
     */
    public static void injectMembers(FeedBackActivity instance, FeedbackPresenter feedbackPresenter) {
        instance.feedbackPresenter = feedbackPresenter;
    }

    public static void injectMembers(FeedBackActivity instance, Retrofit retrofit) {
        instance.retrofit = retrofit;
    }
}
