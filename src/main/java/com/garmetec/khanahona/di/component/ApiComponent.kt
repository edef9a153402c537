/*
 * Dagger component that joins the network, presenter, adapter and application modules, and fills
 * the @Inject fields of the listed activities and fragments. Its @Singleton scope makes each
 * @Singleton binding one instance per component. FeedApp builds one component per process, so all
 * screens share the same Retrofit, presenters and adapter.
 */
package com.garmetec.khanahona.di.component

import com.garmetec.khanahona.di.module.ApplicationModule
import com.garmetec.khanahona.di.module.NetworkModule
import com.garmetec.khanahona.di.module.RepositoryModule
import com.garmetec.khanahona.di.module.SharedModule
import com.garmetec.khanahona.request.fragment.AcceptedRequestFragment
import com.garmetec.khanahona.request.fragment.NewRequestFragment
import com.garmetec.khanahona.main.activity.DashboardActivity
import com.garmetec.khanahona.main.activity.EnterOtpActivity
import com.garmetec.khanahona.main.activity.FeedActivity
import com.garmetec.khanahona.main.activity.FeedBackActivity
import com.garmetec.khanahona.main.activity.LoginActivity
import com.garmetec.khanahona.main.activity.RegisterActivity
import com.garmetec.khanahona.main.activity.RequestDetailActivity
import com.garmetec.khanahona.main.activity.RequestFoodActivity
import com.garmetec.khanahona.main.activity.RequestSuccessActivity
import com.garmetec.khanahona.main.activity.SplashActivity
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [NetworkModule::class, RepositoryModule::class, SharedModule::class,
        ApplicationModule::class]
)
interface ApiComponent {
    fun inject(activity: RequestFoodActivity)
    fun inject(activity: SplashActivity)
    fun inject(activity: LoginActivity)
    fun inject(activity: RegisterActivity)
    fun inject(activity: EnterOtpActivity)
    fun inject(activity: FeedBackActivity)
    fun inject(activity: DashboardActivity)
    fun inject(activity: RequestDetailActivity)
    fun inject(activity: FeedActivity)
    fun inject(activity: RequestSuccessActivity)
    fun inject(fragment: NewRequestFragment)
    fun inject(fragment: AcceptedRequestFragment)
}
