/*
 * Supplies a RequestStatusPresenter by calling RepositoryModule on every get and rejecting null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.RequestStatusPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestStatusPresenterProvider implements Factory<RequestStatusPresenter> {
    private final RepositoryModule module;

    public RequestStatusPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static RequestStatusPresenterProvider create(RepositoryModule module) {
        return new RequestStatusPresenterProvider(module);
    }

    /**
     * The component calls this through DoubleCheck for RequestDetailActivity, so the module method
     * runs once per component when it succeeds, and a null fails that injection.
     */
    public static RequestStatusPresenter provideRequestStatusPresenter(RepositoryModule instance) {
        RequestStatusPresenter proxyProvideRequestStatusPresenter = instance.provideRequestStatusPresenter();
        Preconditions.checkNotNull(proxyProvideRequestStatusPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideRequestStatusPresenter;
    }

    @Override
    public RequestStatusPresenter get() {
        return provideRequestStatusPresenter(module);
    }
}
