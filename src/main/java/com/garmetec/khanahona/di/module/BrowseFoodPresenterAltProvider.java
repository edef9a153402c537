/*
 * Factory for BrowseFoodPresenterAlt that calls RepositoryModule every time get runs and turns a
 * null result into a NullPointerException.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.BrowseFoodPresenterAlt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds nothing but the module reference, so one factory can serve many gets. Sharing one
 * presenter depends on the DoubleCheck wrapper in the component.
 */
public final class BrowseFoodPresenterAltProvider implements Factory<BrowseFoodPresenterAlt> {
    private final RepositoryModule module;

    public BrowseFoodPresenterAltProvider(RepositoryModule module) {
        this.module = module;
    }

    public static BrowseFoodPresenterAltProvider create(RepositoryModule module) {
        return new BrowseFoodPresenterAltProvider(module);
    }

    public static BrowseFoodPresenterAlt provideBrowseFoodPresenterAlt(RepositoryModule instance) {
        BrowseFoodPresenterAlt proxyProvideBrowseFoodPresenterAlt = instance.provideBrowseFoodPresenterAlt();
        Preconditions.checkNotNull(proxyProvideBrowseFoodPresenterAlt, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideBrowseFoodPresenterAlt;
    }

    @Override
    public BrowseFoodPresenterAlt get() {
        return provideBrowseFoodPresenterAlt(module);
    }
}
