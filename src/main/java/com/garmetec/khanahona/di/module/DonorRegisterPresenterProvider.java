/*
 * Factory that obtains a DonorRegisterPresenter from RepositoryModule on each get and rejects
 * null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.DonorRegisterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DonorRegisterPresenterProvider implements Factory<DonorRegisterPresenter> {
    private final RepositoryModule module;

    public DonorRegisterPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static DonorRegisterPresenterProvider create(RepositoryModule module) {
        return new DonorRegisterPresenterProvider(module);
    }

    /**
     * The component reaches this through DoubleCheck, so for one component, RegisterActivity
     * injections run the module method only once when it succeeds.
     */
    public static DonorRegisterPresenter provideDonorRegisterPresenter(RepositoryModule instance) {
        DonorRegisterPresenter proxyProvideDonorRegisterPresenter = instance.provideDonorRegisterPresenter();
        Preconditions.checkNotNull(proxyProvideDonorRegisterPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideDonorRegisterPresenter;
    }

    @Override
    public DonorRegisterPresenter get() {
        return provideDonorRegisterPresenter(module);
    }
}
