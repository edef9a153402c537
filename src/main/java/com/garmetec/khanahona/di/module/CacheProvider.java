/*
 * Builds the OkHttp Cache by resolving the Application from its provider and passing it to
 * NetworkModule.provideCache. The Application is fetched only inside get, so constructing this
 * factory creates nothing.
 */
package com.garmetec.khanahona.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import javax.inject.Provider;

public final class CacheProvider implements Factory<Cache> {
    private final NetworkModule module;

    private final Provider<Application> applicationProvider;

    public CacheProvider(NetworkModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    public static CacheProvider create(NetworkModule module, Provider<Application> applicationProvider) {
        return new CacheProvider(module, applicationProvider);
    }

    public static Cache provideCache(NetworkModule instance, Application application) {
        Cache proxyProvideCache = instance.provideCache(application);
        Preconditions.checkNotNull(proxyProvideCache, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideCache;
    }

    @Override
    public Cache get() {
        // Each get asks applicationProvider again; with the component's cached provider, that is
        // the same Application every time.
        return provideCache(module, applicationProvider.get());
    }
}
