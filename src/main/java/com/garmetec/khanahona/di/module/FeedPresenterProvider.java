/*
 * Factory that exposes RepositoryModule.provideFeedPresenter, typed ListingPresenter, through get,
 * with a null check on every call.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.ListingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for ListingPresenter. The component caches it, so FeedActivity instances share one
 * presenter.
 */
public final class FeedPresenterProvider implements Factory<ListingPresenter> {
    private final RepositoryModule module;

    public FeedPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static FeedPresenterProvider create(RepositoryModule module) {
        return new FeedPresenterProvider(module);
    }

    /**
     * Throws NullPointerException with the fixed message if the module returns null. In the
     * component, this surfaces when FeedActivity is injected.
     */
    public static ListingPresenter provideFeedPresenter(RepositoryModule instance) {
        ListingPresenter proxyProvideFeedPresenter = instance.provideFeedPresenter();
        Preconditions.checkNotNull(proxyProvideFeedPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideFeedPresenter;
    }

    @Override
    public ListingPresenter get() {
        return provideFeedPresenter(module);
    }
}
