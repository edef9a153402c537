/*
 * Obtains a FeedAdapter from SharedModule and rejects null.
 */
package com.garmetec.khanahona.di.module;

import com.garmetec.khanahona.feed.adapter.FeedAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FeedAdapterProvider implements Factory<FeedAdapter> {
    private final SharedModule module;

    public FeedAdapterProvider(SharedModule module) {
        this.module = module;
    }

    /**
     * The component calls this static method directly on each fragment injection, bypassing any
     * Factory instance, so nothing here caches the adapter.
     */
    public static FeedAdapter provideFeedAdapter(SharedModule instance) {
        FeedAdapter proxyProvideFeedAdapter = instance.provideFeedAdapter();
        Preconditions.checkNotNull(proxyProvideFeedAdapter, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideFeedAdapter;
    }

    @Override
    public FeedAdapter get() {
        return provideFeedAdapter(module);
    }
}
