/*
 * Hands Dagger the Application passed to the constructor, which NetworkModule uses for its cache
 * directory.
 */
package com.garmetec.khanahona.di.module

import android.app.Application
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: Application) {

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return application
    }

}
