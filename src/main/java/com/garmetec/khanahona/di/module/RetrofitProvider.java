package com.garmetec.khanahona.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import javax.inject.Provider;
import okhttp3.OkHttpClient;

/**
 * Despite its name this factory yields the OkHttpClient, built by NetworkModule from the cache
 * value.
 */
public final class RetrofitProvider implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Cache> clientProvider;

    public RetrofitProvider(NetworkModule module, Provider<Cache> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static RetrofitProvider create(NetworkModule module, Provider<Cache> clientProvider) {
        return new RetrofitProvider(module, clientProvider);
    }

    /**
     * A null client from the module throws at first use rather than during component build.
     */
    public static OkHttpClient provideRetrofit(NetworkModule instance, Cache client) {
        OkHttpClient proxyProvideOkHttpClient = instance.provideOkHttpClient(client);
        Preconditions.checkNotNull(proxyProvideOkHttpClient, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideOkHttpClient;
    }

    @Override
    public OkHttpClient get() {
        // Resolves the cache value first, so an error in the cache binding appears here.
        return provideRetrofit(module, clientProvider.get());
    }
}
