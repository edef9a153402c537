/*
 * Produces a BrowseFoodPresenter by asking RepositoryModule on each get and rejecting null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.BrowseFoodPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrowseFoodPresenterProvider implements Factory<BrowseFoodPresenter> {
    private final RepositoryModule module;

    public BrowseFoodPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static BrowseFoodPresenterProvider create(RepositoryModule module) {
        return new BrowseFoodPresenterProvider(module);
    }

    /**
     * Also callable without a factory instance. The null check runs on every call, not only the
     * first.
     */
    public static BrowseFoodPresenter provideBrowseFoodPresenter(RepositoryModule instance) {
        BrowseFoodPresenter proxyProvideBrowseFoodPresenter = instance.provideBrowseFoodPresenter();
        Preconditions.checkNotNull(proxyProvideBrowseFoodPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideBrowseFoodPresenter;
    }

    @Override
    public BrowseFoodPresenter get() {
        return provideBrowseFoodPresenter(module);
    }
}
