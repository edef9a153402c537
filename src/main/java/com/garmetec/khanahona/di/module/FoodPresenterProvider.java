/*
 * Produces a FoodPresenter from RepositoryModule on each get and rejects null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.presenter.FoodPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FoodPresenterProvider implements Factory<FoodPresenter> {
    private final RepositoryModule module;

    public FoodPresenterProvider(RepositoryModule module) {
        this.module = module;
    }

    public static FoodPresenterProvider create(RepositoryModule module) {
        return new FoodPresenterProvider(module);
    }

    /**
     * In the component, this runs only after Retrofit has been resolved during RequestFoodActivity
     * injection.
     */
    public static FoodPresenter provideFoodPresenter(RepositoryModule instance) {
        FoodPresenter proxyProvideFoodPresenter = instance.provideFoodPresenter();
        Preconditions.checkNotNull(proxyProvideFoodPresenter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideFoodPresenter;
    }

    @Override
    public FoodPresenter get() {
        return provideFoodPresenter(module);
    }
}
