package com.garmetec.khanahona.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Despite its name this factory yields the Retrofit instance, built from Gson and the
 * OkHttpClient.
 */
public final class ApiServiceProvider implements Factory<Retrofit> {
    private final NetworkModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<OkHttpClient> retrofitProvider;

    public ApiServiceProvider(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> retrofitProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static ApiServiceProvider create(NetworkModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> retrofitProvider) {
        return new ApiServiceProvider(module, gsonProvider, retrofitProvider);
    }

    /**
     * Both arguments are resolved before the module call. A null Retrofit throws because the
     * module method is not marked nullable.
     */
    public static Retrofit provideApiService(NetworkModule instance, Gson gson, OkHttpClient okHttpClient) {
        Retrofit proxyProvideRetrofit = instance.provideRetrofit(gson, okHttpClient);
        Preconditions.checkNotNull(proxyProvideRetrofit, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideRetrofit;
    }

    @Override
    public Retrofit get() {
        // Gson is fetched before the client, so a Gson failure is reported first.
        return provideApiService(module, gsonProvider.get(), retrofitProvider.get());
    }
}
