/*
 * Hands out the Application held by ApplicationModule, calling the module on every get and
 * throwing if it returns null.
 */
package com.garmetec.khanahona.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationProvider implements Factory<Application> {
    private final ApplicationModule module;

    public ApplicationProvider(ApplicationModule module) {
        this.module = module;
    }

    public static ApplicationProvider create(ApplicationModule module) {
        return new ApplicationProvider(module);
    }

    public static Application provideApplication(ApplicationModule instance) {
        Application proxyProvideApplication = instance.provideApplication();
        Preconditions.checkNotNull(proxyProvideApplication, "Cannot return null from a non-@Nullable @Provides method");
        return proxyProvideApplication;
    }

    @Override
    public Application get() {
        // No caching here: each get calls the module again. The component wraps this factory in
        // DoubleCheck to get a single instance.
        return provideApplication(module);
    }
}
