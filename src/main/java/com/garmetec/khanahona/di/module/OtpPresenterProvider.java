/*
 * Produces an OtpPresenter from RepositoryModule on each get and rejects null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.OtpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OtpPresenterProvider implements Factory<OtpPresenter> {
    private final RepositoryModule module;

    public OtpPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static OtpPresenterProvider create(RepositoryModule module) {
        return new OtpPresenterProvider(module);
    }

    /**
     * A null result throws here. In the component, EnterOtpActivity injection is the caller,
     * before Retrofit is requested.
     */
    public static OtpPresenter provideOtpPresenter(RepositoryModule instance) {
        OtpPresenter proxyProvideOtpPresenter = instance.provideOtpPresenter();
        Preconditions.checkNotNull(proxyProvideOtpPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideOtpPresenter;
    }

    @Override
    public OtpPresenter get() {
        return provideOtpPresenter(module);
    }
}
