/*
 * Produces a CartPresenter from RepositoryModule on each get, failing with NullPointerException if
 * the module returns null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.CartPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartPresenterProvider implements Factory<CartPresenter> {
    private final RepositoryModule module;

    public CartPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static CartPresenterProvider create(RepositoryModule module) {
        return new CartPresenterProvider(module);
    }

    /**
     * Example: if the module returns null here, the first SplashActivity injection throws, since
     * that is the component's only use of this presenter.
     */
    public static CartPresenter provideCartPresenter(RepositoryModule instance) {
        CartPresenter proxyProvideCartPresenter = instance.provideCartPresenter();
        Preconditions.checkNotNull(proxyProvideCartPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideCartPresenter;
    }

    @Override
    public CartPresenter get() {
        return provideCartPresenter(module);
    }
}
