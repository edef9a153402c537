/*
 * Gives Dagger every presenter, each built with a no-argument constructor on first request and
 * then reused for the life of the component. Because of the @Singleton scope, all screens
 * injecting the same presenter type get one shared instance. Any state a presenter keeps therefore
 * outlives the screen that set it.
 */
package com.garmetec.khanahona.di.module

import com.garmetec.khanahona.presenter.AccountPresenter
import com.garmetec.khanahona.presenter.BrowseFoodPresenter
import com.garmetec.khanahona.presenter.BrowseFoodPresenterAlt
import com.garmetec.khanahona.presenter.CartPresenter
import com.garmetec.khanahona.presenter.CheckoutPresenter
import com.garmetec.khanahona.presenter.DonorRegisterPresenter
import com.garmetec.khanahona.presenter.FeedbackPresenter
import com.garmetec.khanahona.presenter.FoodPresenter
import com.garmetec.khanahona.presenter.ListingPresenter
import com.garmetec.khanahona.presenter.OtpPresenter
import com.garmetec.khanahona.presenter.RequestStatusPresenter
import com.garmetec.khanahona.presenter.SendOtpPresenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class RepositoryModule {

    @Provides
    @Singleton
    fun provideBrowseFoodPresenter(): BrowseFoodPresenter {
        return BrowseFoodPresenter()
    }

    @Provides
    @Singleton
    fun provideFeedPresenter(): ListingPresenter {
        return ListingPresenter()
    }

    @Provides
    @Singleton
    fun provideOtpPresenter(): OtpPresenter {
        return OtpPresenter()
    }

    @Provides
    @Singleton
    fun provideDashboardPresenter(): CheckoutPresenter {
        return CheckoutPresenter()
    }

    @Provides
    @Singleton
    fun provideFeedbackPresenter(): FeedbackPresenter {
        return FeedbackPresenter()
    }

    @Provides
    @Singleton
    fun provideSendOtpPresenter(): SendOtpPresenter {
        return SendOtpPresenter()
    }

    @Provides
    @Singleton
    fun provideBrowseFoodPresenterAlt(): BrowseFoodPresenterAlt {
        return BrowseFoodPresenterAlt()
    }
    @Provides
    @Singleton
    fun provideDonorRegisterPresenter(): DonorRegisterPresenter {
        return DonorRegisterPresenter()
    }
    @Provides
    @Singleton
    fun provideRequestStatusPresenter(): RequestStatusPresenter {
        return RequestStatusPresenter()
    }

    @Provides
    @Singleton
    fun provideFoodPresenter(): FoodPresenter {
        return FoodPresenter()
    }

    @Provides
    @Singleton
    fun provideAccountPresenter(): AccountPresenter {
        return AccountPresenter()
    }

    @Provides
    @Singleton
    fun provideCartPresenter(): CartPresenter {
        return CartPresenter()
    }


}
