/*
 * Supplies a FeedbackPresenter from RepositoryModule, calling the module on every get and
 * rejecting null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.FeedbackPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedbackPresenterProvider implements Factory<FeedbackPresenter> {
    private final RepositoryModule module;

    public FeedbackPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static FeedbackPresenterProvider create(RepositoryModule module) {
        return new FeedbackPresenterProvider(module);
    }

    /**
     * FeedBackActivity injection reaches this through the component's cached wrapper, so for one
     * component the module method runs once when it succeeds.
     */
    public static FeedbackPresenter provideFeedbackPresenter(RepositoryModule instance) {
        FeedbackPresenter proxyProvideFeedbackPresenter = instance.provideFeedbackPresenter();
        Preconditions.checkNotNull(proxyProvideFeedbackPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideFeedbackPresenter;
    }

    @Override
    public FeedbackPresenter get() {
        return provideFeedbackPresenter(module);
    }
}
