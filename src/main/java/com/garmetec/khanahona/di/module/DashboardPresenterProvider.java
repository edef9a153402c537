/*
 * Turns RepositoryModule.provideDashboardPresenter, whose return type is CheckoutPresenter, into a
 * Factory. Each get calls the module and checks the result for null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.CheckoutPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for CheckoutPresenter from RepositoryModule. The component caches it, so
 * DashboardActivity instances share one presenter.
 */
public final class DashboardPresenterProvider implements Factory<CheckoutPresenter> {
    private final RepositoryModule module;

    public DashboardPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static DashboardPresenterProvider create(RepositoryModule module) {
        return new DashboardPresenterProvider(module);
    }

    /**
     * The component only creates this factory at build time. A module returning null therefore
     * fails at DashboardActivity injection, not when the component is built.
     */
    public static CheckoutPresenter provideDashboardPresenter(RepositoryModule instance) {
        CheckoutPresenter proxyProvideDashboardPresenter = instance.provideDashboardPresenter();
        Preconditions.checkNotNull(proxyProvideDashboardPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideDashboardPresenter;
    }

    @Override
    public CheckoutPresenter get() {
        return provideDashboardPresenter(module);
    }
}
