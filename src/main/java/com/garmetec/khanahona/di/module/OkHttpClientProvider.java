/*
 * Supplies the OkHttpClient on demand. Each get asks the cache provider for a Cache and passes it,
 * with the module, to the static provideOkHttpClient, which calls NetworkModule and rejects a null
 * result. create and the static method let other code build the factory or the client directly.
 */
package com.garmetec.khanahona.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Factory for the OkHttpClient, built by NetworkModule from the cache value.
 */
public final class OkHttpClientProvider implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Cache> cacheProvider;

    public OkHttpClientProvider(NetworkModule module, Provider<Cache> cacheProvider) {
        this.module = module;
        this.cacheProvider = cacheProvider;
    }

    public static OkHttpClientProvider create(NetworkModule module, Provider<Cache> cacheProvider) {
        return new OkHttpClientProvider(module, cacheProvider);
    }

    public static OkHttpClient provideOkHttpClient(NetworkModule instance, Cache cache) {
        OkHttpClient proxyProvideOkHttpClient = instance.provideOkHttpClient(cache);
        // A null client fails here with a NullPointerException carrying this message, so it never
        // reaches the code that injects it.
        Preconditions.checkNotNull(proxyProvideOkHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        return provideOkHttpClient(module, cacheProvider.get());
    }
}
