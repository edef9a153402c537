/*
 * Produces a SendOtpPresenter from RepositoryModule on each get and rejects null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.SendOtpPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SendOtpPresenterProvider implements Factory<SendOtpPresenter> {
    private final RepositoryModule module;

    public SendOtpPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static SendOtpPresenterProvider create(RepositoryModule module) {
        return new SendOtpPresenterProvider(module);
    }

    /**
     * In the component, LoginActivity injection reaches this only after Retrofit has been
     * resolved.
     */
    public static SendOtpPresenter provideSendOtpPresenter(RepositoryModule instance) {
        SendOtpPresenter proxyProvideSendOtpPresenter = instance.provideSendOtpPresenter();
        Preconditions.checkNotNull(proxyProvideSendOtpPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideSendOtpPresenter;
    }

    @Override
    public SendOtpPresenter get() {
        return provideSendOtpPresenter(module);
    }
}
