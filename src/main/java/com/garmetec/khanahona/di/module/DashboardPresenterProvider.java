package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.request.presenter.DashboardPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for DashboardPresenter from RepositoryModule. The component caches it, so
 * DashboardActivity instances share one presenter.
 */
public final class DashboardPresenterProvider implements Factory<DashboardPresenter> {
    private final RepositoryModule module;

    public DashboardPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static DashboardPresenterProvider create(RepositoryModule module) {
        return new DashboardPresenterProvider(module);
    }

    /**
     * A null result throws at first injection rather than leaving the activity with a null field.
     */
    public static DashboardPresenter provideDashboardPresenter(RepositoryModule instance) {
        DashboardPresenter proxyProvideDashboardPresenter = instance.provideDashboardPresenter();
        Preconditions.checkNotNull(proxyProvideDashboardPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideDashboardPresenter;
    }

    @Override
    public DashboardPresenter get() {
        return provideDashboardPresenter(module);
    }
}
