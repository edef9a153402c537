package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.feed.adapter.FeedAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for the FeedAdapter from SharedModule; every get calls the module again.
 */
public final class ApiHelperProvider implements Factory<FeedAdapter> {
    private final SharedModule module;

    public ApiHelperProvider(SharedModule module) {
        this.module = module;
    }

    /**
     * A null result throws NullPointerException, because the module method is not marked nullable.
     */
    public static FeedAdapter provideApiHelper(SharedModule instance) {
        FeedAdapter proxyProvideApiHelper = instance.provideSharedService();
        Preconditions.checkNotNull(proxyProvideApiHelper, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideApiHelper;
    }

    @Override
    public FeedAdapter get() {
        return provideApiHelper(module);
    }
}
