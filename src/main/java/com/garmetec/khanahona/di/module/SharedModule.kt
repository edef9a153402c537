/*
 * Supplies one FeedAdapter per component, so every screen injecting it shares the same adapter
 * instance.
 */
package com.garmetec.khanahona.di.module

import com.garmetec.khanahona.feed.adapter.FeedAdapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SharedModule {

    @Provides
    @Singleton
    fun provideFeedAdapter(): FeedAdapter {
        return FeedAdapter()
    }

}
