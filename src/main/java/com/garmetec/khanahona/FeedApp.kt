/*
 * Starts the app by building the single ApiComponent from the four modules. NetworkModule gets the
 * base URL read from string resources. Once the component exists, a ConnectivityCallback is
 * registered with the ConnectivityManager. The component property is lateinit, so reading it
 * before onCreate has assigned it throws.
 */
package com.garmetec.khanahona

import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import androidx.multidex.MultiDexApplication
import com.garmetec.khanahona.di.component.ApiComponent
import com.garmetec.khanahona.di.component.DaggerApiComponent
import com.garmetec.khanahona.di.module.ApplicationModule
import com.garmetec.khanahona.di.module.NetworkModule
import com.garmetec.khanahona.di.module.RepositoryModule
import com.garmetec.khanahona.di.module.SharedModule
import com.garmetec.khanahona.network.ConnectivityCallback

class FeedApp : MultiDexApplication() {


    lateinit var component:ApiComponent

    private fun registerNetworkCallback(){
        // registerNetworkCallback with a NetworkRequest exists only from API 21, so older devices
        // skip registration entirely.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) return
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(),
            ConnectivityCallback()
        )
    }

    override fun onCreate() {
        super.onCreate()
        val baseUrl = getString(R.string.baseUrl)

        component = DaggerApiComponent.builder()
            .applicationModule(ApplicationModule(this))
            .networkModule(NetworkModule(baseUrl))
            .repositoryModule(RepositoryModule())
            .sharedModule(SharedModule())
            .build()
        registerNetworkCallback()

    }
}
