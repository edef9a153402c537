/*
 * Delegates Gson creation to NetworkModule and rejects null. It has no upstream providers, so it
 * never triggers other objects.
 */
package com.garmetec.khanahona.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonProvider implements Factory<Gson> {
    private final NetworkModule module;

    public GsonProvider(NetworkModule module) {
        this.module = module;
    }

    public static GsonProvider create(NetworkModule module) {
        return new GsonProvider(module);
    }

    public static Gson provideGson(NetworkModule instance) {
        Gson proxyProvideGson = instance.provideGson();
        Preconditions.checkNotNull(proxyProvideGson, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideGson;
    }

    @Override
    public Gson get() {
        return provideGson(module);
    }
}
