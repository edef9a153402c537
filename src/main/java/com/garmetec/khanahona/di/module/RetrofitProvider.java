/*
 * Creates Retrofit by resolving Gson and the OkHttpClient from their providers inside get and
 * passing both to NetworkModule.provideRetrofit. Holding providers instead of values means
 * constructing the factory builds nothing. The first get pulls the whole chain, including the
 * cache and Application behind the client.
 */
package com.garmetec.khanahona.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Factory for the Retrofit instance, built from Gson and the OkHttpClient.
 */
public final class RetrofitProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<OkHttpClient> okHttpClientProvider;

    public RetrofitProvider(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.okHttpClientProvider = okHttpClientProvider;
    }

    public static RetrofitProvider create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
        return new RetrofitProvider(module, gsonProvider, okHttpClientProvider);
    }

    public static Retrofit provideRetrofit(NetworkModule instance, Gson gson, OkHttpClient okHttpClient) {
        Retrofit proxyProvideRetrofit = instance.provideRetrofit(gson, okHttpClient);
        Preconditions.checkNotNull(proxyProvideRetrofit, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideRetrofit;
    }

    @Override
    public Retrofit get() {
        // Gson is resolved before the OkHttpClient because Java evaluates arguments left to right.
        // A failure in Gson creation therefore stops before the client, its cache or the
        // Application is built.
        return provideRetrofit(module, gsonProvider.get(), okHttpClientProvider.get());
    }
}
