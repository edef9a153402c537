/*
 * Supplies an AccountPresenter by delegating each request to
 * RepositoryModule.provideAccountPresenter and rejecting null. Caching is left to whatever wraps
 * this factory.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.AccountPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountPresenterProvider implements Factory<AccountPresenter> {
    private final RepositoryModule module;

    public AccountPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static AccountPresenterProvider create(RepositoryModule module) {
        return new AccountPresenterProvider(module);
    }

    /**
     * Static, so a caller holding only the module can obtain a presenter. A null result throws
     * NullPointerException with the message below.
     */
    public static AccountPresenter provideAccountPresenter(RepositoryModule instance) {
        AccountPresenter proxyProvideAccountPresenter = instance.provideAccountPresenter();
        Preconditions.checkNotNull(proxyProvideAccountPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideAccountPresenter;
    }

    @Override
    public AccountPresenter get() {
        return provideAccountPresenter(module);
    }
}
