/*
 * Builds the HTTP stack as Dagger singletons. The Application gives the cache, the cache goes into
 * OkHttpClient, and Gson plus that client go into Retrofit, which points at the constructor's base
 * URL.
 */
package com.garmetec.khanahona.di.module

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

@Module
class NetworkModule constructor(private val baseUrl: String) {


    @Provides
    @Singleton
    fun provideGson(): Gson {
        val gsonBuilder = GsonBuilder()
        // Kotlin field names map to lowercase underscore JSON keys unless @SerializedName sets
        // one, so a field donorName is sent and read as donor_name.
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        return gsonBuilder.create()
    }

    @Provides
    @Singleton
    fun provideCache(application: Application): Cache {
        // 10 * 1024 * 1024 = 10,485,760 bytes of responses, kept under the app's cache directory.
        val cacheSize: Long = 10 * 1024 * 1024 // 10 MB
        return Cache(application.cacheDir, cacheSize)
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(cache: Cache): OkHttpClient {
        val client = OkHttpClient.Builder()
        client.cache(cache)
        // Both the connect and the read wait up to 100 seconds before the call fails.
        client.connectTimeout(100, TimeUnit.SECONDS)
        client.readTimeout(100, TimeUnit.SECONDS)
        return client.build()
    }

    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, okHttpClient: OkHttpClient): Retrofit {
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit rejects a base URL that does not end in '/'. Paths that start with '/', as
        // ApiService's do, resolve from the host root.
        builder.baseUrl(baseUrl)
        builder.client(okHttpClient)
        // Replies reach the presenters on the main thread, as Retrofit does by itself only where it
        // detects Android, so the views they update can show toasts and start screens.
        builder.callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        return builder.build()
    }

}
