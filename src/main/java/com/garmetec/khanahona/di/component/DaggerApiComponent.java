/*
 * Builds the dependency graph for the app's activities and its two request fragments, and injects
 * values into them. The Builder collects four modules. The constructor keeps the shared module,
 * and initialize wraps each module factory in DoubleCheck. As a result, each presenter, Gson, the
 * Application, the cache, the OkHttpClient and Retrofit are created on first request and then
 * reused for the component's lifetime. Each public inject method forwards to a private injectX
 * method, which pulls values from those cached providers and hands them to that class's members
 * injector. Feed adapters are the exception: every fragment injection calls the shared module
 * again.
 */
package com.garmetec.khanahona.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.garmetec.khanahona.di.module.AccountPresenterProvider;
import com.garmetec.khanahona.di.module.ApplicationModule;
import com.garmetec.khanahona.di.module.ApplicationProvider;
import com.garmetec.khanahona.di.module.BrowseFoodPresenterAltProvider;
import com.garmetec.khanahona.di.module.BrowseFoodPresenterProvider;
import com.garmetec.khanahona.di.module.CacheProvider;
import com.garmetec.khanahona.di.module.CartPresenterProvider;
import com.garmetec.khanahona.di.module.DashboardPresenterProvider;
import com.garmetec.khanahona.di.module.DonorRegisterPresenterProvider;
import com.garmetec.khanahona.di.module.FeedAdapterProvider;
import com.garmetec.khanahona.di.module.FeedPresenterProvider;
import com.garmetec.khanahona.di.module.FeedbackPresenterProvider;
import com.garmetec.khanahona.di.module.FoodPresenterProvider;
import com.garmetec.khanahona.di.module.GsonProvider;
import com.garmetec.khanahona.di.module.NetworkModule;
import com.garmetec.khanahona.di.module.OkHttpClientProvider;
import com.garmetec.khanahona.di.module.OtpPresenterProvider;
import com.garmetec.khanahona.di.module.RepositoryModule;
import com.garmetec.khanahona.di.module.RequestStatusPresenterProvider;
import com.garmetec.khanahona.di.module.RetrofitProvider;
import com.garmetec.khanahona.di.module.SendOtpPresenterProvider;
import com.garmetec.khanahona.di.module.SharedModule;
import com.garmetec.khanahona.presenter.AccountPresenter;
import com.garmetec.khanahona.presenter.BrowseFoodPresenter;
import com.garmetec.khanahona.presenter.BrowseFoodPresenterAlt;
import com.garmetec.khanahona.presenter.CartPresenter;
import com.garmetec.khanahona.presenter.CheckoutPresenter;
import com.garmetec.khanahona.presenter.DonorRegisterPresenter;
import com.garmetec.khanahona.presenter.ListingPresenter;
import com.garmetec.khanahona.presenter.FeedbackPresenter;
import com.garmetec.khanahona.presenter.FoodPresenter;
import com.garmetec.khanahona.presenter.OtpPresenter;
import com.garmetec.khanahona.presenter.RequestStatusPresenter;
import com.garmetec.khanahona.presenter.SendOtpPresenter;
import com.garmetec.khanahona.main.activity.DashboardActivity;
import com.garmetec.khanahona.main.activity.DashboardActivityMembersInjector;
import com.garmetec.khanahona.main.activity.EnterOtpActivity;
import com.garmetec.khanahona.main.activity.EnterOtpActivityMembersInjector;
import com.garmetec.khanahona.main.activity.FeedActivity;
import com.garmetec.khanahona.main.activity.FeedActivityMembersInjector;
import com.garmetec.khanahona.main.activity.FeedBackActivity;
import com.garmetec.khanahona.main.activity.FeedBackActivityMembersInjector;
import com.garmetec.khanahona.main.activity.LoginActivity;
import com.garmetec.khanahona.main.activity.LoginActivityMembersInjector;
import com.garmetec.khanahona.main.activity.RegisterActivity;
import com.garmetec.khanahona.main.activity.RegisterActivityMembersInjector;
import com.garmetec.khanahona.main.activity.RequestDetailActivity;
import com.garmetec.khanahona.main.activity.RequestDetailActivityMembersInjector;
import com.garmetec.khanahona.main.activity.RequestFoodActivity;
import com.garmetec.khanahona.main.activity.RequestFoodActivityMembersInjector;
import com.garmetec.khanahona.main.activity.RequestSuccessActivity;
import com.garmetec.khanahona.main.activity.RequestSuccessActivityMembersInjector;
import com.garmetec.khanahona.main.activity.SplashActivity;
import com.garmetec.khanahona.main.activity.SplashActivityMembersInjector;
import com.garmetec.khanahona.request.fragment.AcceptedRequestFragment;
import com.garmetec.khanahona.request.fragment.AcceptedRequestFragmentMembersInjector;
import com.garmetec.khanahona.request.fragment.NewRequestFragment;
import com.garmetec.khanahona.request.fragment.NewRequestFragmentMembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * One component instance is one graph with its own caches. Two components built from the same
 * modules therefore share nothing, and presenters are shared only between targets injected by the
 * same instance.
 */
public final class DaggerApiComponent implements ApiComponent {
    /**
     * Cached Application from ApplicationModule. Only cacheProvider reads it, so the Application
     * is first resolved when the cache is first needed.
     */
    private Provider<Application> applicationProvider;

    /**
     * Supplies a CheckoutPresenter, read only when DashboardActivity is injected.
     */
    private Provider<CheckoutPresenter> dashboardPresenterProvider;

    /**
     * Read only by AcceptedRequestFragment injection; NewRequestFragment uses the Alt presenter
     * instead.
     */
    private Provider<BrowseFoodPresenter> browseFoodPresenterProvider;

    /**
     * Read only by SplashActivity injection.
     */
    private Provider<CartPresenter> cartPresenterProvider;

    /**
     * Kept as a field, unlike the other modules, because both fragment injectors call its feed
     * adapter method on every injection instead of going through a cached provider.
     */
    private final SharedModule sharedModule;

    /**
     * Read only by RequestDetailActivity injection.
     */
    private Provider<RequestStatusPresenter> requestStatusPresenterProvider;

    /**
     * Read only by RequestSuccessActivity injection.
     */
    private Provider<AccountPresenter> accountPresenterProvider;

    /**
     * Supplies a ListingPresenter, read only when FeedActivity is injected.
     */
    private Provider<ListingPresenter> feedPresenterProvider;

    /**
     * Read only by FeedBackActivity injection.
     */
    private Provider<FeedbackPresenter> feedbackPresenterProvider;

    /**
     * The OkHttpClient binding, built from the cacheProvider value.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Read only by RegisterActivity injection.
     */
    private Provider<DonorRegisterPresenter> donorRegisterPresenterProvider;

    /**
     * Cached okhttp3 Cache that NetworkModule builds from the Application. Only
     * okHttpClientProvider reads it, so the single cached client is the only user of this one
     * cache.
     */
    private Provider<Cache> cacheProvider;

    /**
     * Read only by EnterOtpActivity injection.
     */
    private Provider<OtpPresenter> otpPresenterProvider;

    /**
     * Read only by NewRequestFragment injection.
     */
    private Provider<BrowseFoodPresenterAlt> browseFoodPresenterAltProvider;

    /**
     * Read only by LoginActivity injection.
     */
    private Provider<SendOtpPresenter> sendOtpPresenterProvider;

    /**
     * Cached Gson, read only by retrofitProvider.
     */
    private Provider<Gson> gsonProvider;

    /**
     * Read only by RequestFoodActivity injection.
     */
    private Provider<FoodPresenter> foodPresenterProvider;

    /**
     * The Retrofit instance, built from Gson and the OkHttpClient.
     */
    private Provider<Retrofit> retrofitProvider;

    /**
     * Entry point for building a component. The application and network modules must be set before
     * build; the repository and shared modules are optional.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * The first get creates the CartPresenter, and later splash injections reuse it. No network
     * provider is touched, so injecting the splash screen never builds Retrofit.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
        SplashActivityMembersInjector.injectMembers(instance, cartPresenterProvider.get());
        return instance;
    }

    /**
     * Private, so instances come only from Builder.build, which has already checked or defaulted
     * every module. All four parameters are therefore non-null here.
     */
    private DaggerApiComponent(ApplicationModule applicationModuleParam, NetworkModule networkModuleParam, RepositoryModule repositoryModuleParam, SharedModule sharedModuleParam) {
        this.sharedModule = sharedModuleParam;
        initialize(applicationModuleParam, networkModuleParam, repositoryModuleParam, sharedModuleParam);
    }

    /**
     * Order matters: applicationProvider must be assigned before cacheProvider, cacheProvider
     * before okHttpClientProvider, and gsonProvider and okHttpClientProvider before
     * retrofitProvider, since each create call captures the earlier field's current value. Nothing
     * is built here; each object is created lazily on the first get.
     */
    private void initialize(final ApplicationModule applicationModuleParam, final NetworkModule networkModuleParam, final RepositoryModule repositoryModuleParam, final SharedModule sharedModuleParam) {
        // The presenter factories depend only on repositoryModuleParam, so their position in this
        // sequence does not matter; only the network chain below is order-sensitive.
        this.cartPresenterProvider = DoubleCheck.provider(CartPresenterProvider.create(repositoryModuleParam));
        this.feedPresenterProvider = DoubleCheck.provider(FeedPresenterProvider.create(repositoryModuleParam));
        // Gson needs nothing but the network module, so it can be wrapped before the Application
        // and cache.
        this.gsonProvider = DoubleCheck.provider(GsonProvider.create(networkModuleParam));
        this.applicationProvider = DoubleCheck.provider(ApplicationProvider.create(applicationModuleParam));
        this.cacheProvider = DoubleCheck.provider(CacheProvider.create(networkModuleParam, applicationProvider));
        this.okHttpClientProvider = DoubleCheck.provider(OkHttpClientProvider.create(networkModuleParam, cacheProvider));
        // The first get on retrofitProvider builds the chain Application, then the cache value,
        // then the OkHttpClient, then Gson and Retrofit. A null from any module method fails at
        // that point, not at build time.
        this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(networkModuleParam, gsonProvider, okHttpClientProvider));
        this.foodPresenterProvider = DoubleCheck.provider(FoodPresenterProvider.create(repositoryModuleParam));
        this.sendOtpPresenterProvider = DoubleCheck.provider(SendOtpPresenterProvider.create(repositoryModuleParam));
        this.donorRegisterPresenterProvider = DoubleCheck.provider(DonorRegisterPresenterProvider.create(repositoryModuleParam));
        this.dashboardPresenterProvider = DoubleCheck.provider(DashboardPresenterProvider.create(repositoryModuleParam));
        this.requestStatusPresenterProvider = DoubleCheck.provider(RequestStatusPresenterProvider.create(repositoryModuleParam));
        this.feedbackPresenterProvider = DoubleCheck.provider(FeedbackPresenterProvider.create(repositoryModuleParam));
        this.otpPresenterProvider = DoubleCheck.provider(OtpPresenterProvider.create(repositoryModuleParam));
        this.accountPresenterProvider = DoubleCheck.provider(AccountPresenterProvider.create(repositoryModuleParam));
        this.browseFoodPresenterAltProvider = DoubleCheck.provider(BrowseFoodPresenterAltProvider.create(repositoryModuleParam));
        this.browseFoodPresenterProvider = DoubleCheck.provider(BrowseFoodPresenterProvider.create(repositoryModuleParam));
    }

    /**
     * Passes only the ListingPresenter. Retrofit is not requested, so this path never triggers the
     * network chain.
     */
    private FeedActivity injectFeedActivity(FeedActivity instance) {
        FeedActivityMembersInjector.injectMembers(instance, feedPresenterProvider.get());
        return instance;
    }

    /**
     * Retrofit is fetched first. On the first network-using injection, this builds the
     * Application, cache, client, Gson and Retrofit before the FoodPresenter is created. If that
     * chain throws, nothing is passed to the activity.
     */
    private RequestFoodActivity injectRequestFoodActivity(RequestFoodActivity instance) {
        RequestFoodActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        RequestFoodActivityMembersInjector.injectMembers(instance, foodPresenterProvider.get());
        return instance;
    }

    /**
     * Two injectMembers overloads, chosen by argument type, receive the shared Retrofit and then
     * the cached SendOtpPresenter.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        LoginActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        LoginActivityMembersInjector.injectMembers(instance, sendOtpPresenterProvider.get());
        return instance;
    }

    /**
     * Same shape as login: Retrofit first, then the cached DonorRegisterPresenter.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
        RegisterActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        RegisterActivityMembersInjector.injectMembers(instance, donorRegisterPresenterProvider.get());
        return instance;
    }

    /**
     * Retrofit first, then the cached CheckoutPresenter from dashboardPresenterProvider.
     */
    private DashboardActivity injectDashboardActivity(DashboardActivity instance) {
        DashboardActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        DashboardActivityMembersInjector.injectMembers(instance, dashboardPresenterProvider.get());
        return instance;
    }

    /**
     * Here the presenter is fetched before Retrofit. A failure in the network chain therefore
     * surfaces after the RequestStatusPresenter has already been created and passed in.
     */
    private RequestDetailActivity injectRequestDetailActivity(RequestDetailActivity instance) {
        RequestDetailActivityMembersInjector.injectMembers(instance, requestStatusPresenterProvider.get());
        RequestDetailActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        return instance;
    }

    /**
     * The presenter is passed before Retrofit, as in request detail.
     */
    private FeedBackActivity injectFeedBackActivity(FeedBackActivity instance) {
        FeedBackActivityMembersInjector.injectMembers(instance, feedbackPresenterProvider.get());
        FeedBackActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        return instance;
    }

    /**
     * The presenter is passed before Retrofit, so the OtpPresenter is created even if the network
     * chain then throws.
     */
    private EnterOtpActivity injectEnterOtpActivity(EnterOtpActivity instance) {
        EnterOtpActivityMembersInjector.injectMembers(instance, otpPresenterProvider.get());
        EnterOtpActivityMembersInjector.injectMembers(instance, retrofitProvider.get());
        return instance;
    }

    /**
     * Passes only the AccountPresenter; Retrofit is not requested.
     */
    private RequestSuccessActivity injectRequestSuccessActivity(RequestSuccessActivity instance) {
        RequestSuccessActivityMembersInjector.injectMembers(instance, accountPresenterProvider.get());
        return instance;
    }

    /**
     * Passes Retrofit, then the cached BrowseFoodPresenterAlt, then a feed adapter taken straight
     * from the shared module. The adapter call repeats on every injection, so each fragment
     * receives whatever provideFeedAdapter returns at that moment rather than a cached instance.
     */
    private NewRequestFragment injectNewRequestFragment(NewRequestFragment instance) {
        NewRequestFragmentMembersInjector.injectMembers(instance, retrofitProvider.get());
        NewRequestFragmentMembersInjector.injectMembers(instance, browseFoodPresenterAltProvider.get());
        // A null from provideFeedAdapter throws NullPointerException here, after Retrofit and the
        // presenter have already been passed.
        NewRequestFragmentMembersInjector.injectMembers(instance, FeedAdapterProvider.provideFeedAdapter(sharedModule));
        return instance;
    }

    /**
     * Each public inject override only delegates, and the instance returned by the private helper
     * is discarded.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
        injectSplashActivity(splashActivity);
    }

    @Override
    public void inject(FeedActivity feedActivity) {
        injectFeedActivity(feedActivity);
    }

    /**
     * Unlike the new-request fragment, this uses BrowseFoodPresenter, not the Alt variant, and
     * fetches it before Retrofit. The feed adapter is again obtained freshly on each injection.
     */
    private AcceptedRequestFragment injectAcceptedRequestFragment(AcceptedRequestFragment instance) {
        AcceptedRequestFragmentMembersInjector.injectMembers(instance, browseFoodPresenterProvider.get());
        AcceptedRequestFragmentMembersInjector.injectMembers(instance, retrofitProvider.get());
        AcceptedRequestFragmentMembersInjector.injectMembers(instance, FeedAdapterProvider.provideFeedAdapter(sharedModule));
        return instance;
    }

    @Override
    public void inject(RequestFoodActivity requestFoodActivity) {
        injectRequestFoodActivity(requestFoodActivity);
    }

    @Override
    public void inject(LoginActivity loginActivity) {
        injectLoginActivity(loginActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
        injectRegisterActivity(registerActivity);
    }

    @Override
    public void inject(DashboardActivity dashboardActivity) {
        injectDashboardActivity(dashboardActivity);
    }

    @Override
    public void inject(RequestDetailActivity requestDetailActivity) {
        injectRequestDetailActivity(requestDetailActivity);
    }

    @Override
    public void inject(FeedBackActivity feedBackActivity) {
        injectFeedBackActivity(feedBackActivity);
    }

    @Override
    public void inject(EnterOtpActivity enterOtpActivity) {
        injectEnterOtpActivity(enterOtpActivity);
    }

    @Override
    public void inject(RequestSuccessActivity requestSuccessActivity) {
        injectRequestSuccessActivity(requestSuccessActivity);
    }

    /**
     * Calling inject twice on the same fragment reuses the cached Retrofit and presenter but calls
     * the shared module for another feed adapter.
     */
    @Override
    public void inject(NewRequestFragment newRequestFragment) {
        injectNewRequestFragment(newRequestFragment);
    }

    @Override
    public void inject(AcceptedRequestFragment acceptedRequestFragment) {
        injectAcceptedRequestFragment(acceptedRequestFragment);
    }

    /**
     * Each setter overwrites any module set earlier. Every build call makes a separate component
     * with its own caches.
     */
    public static final class Builder {
        private ApplicationModule appModule;

        private NetworkModule networkModule;

        private RepositoryModule repositoryModule;

        private SharedModule sharedModule;

        private Builder() {
        }

        /**
         * Null is rejected immediately.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.appModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }

        /**
         * Optional; if never set, build creates a RepositoryModule with its no-arg constructor.
         */
        public Builder repositoryModule(RepositoryModule repositoryModule) {
            this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
            return this;
        }

        /**
         * Optional; if never set, build creates a SharedModule with its no-arg constructor.
         */
        public Builder sharedModule(SharedModule sharedModule) {
            this.sharedModule = Preconditions.checkNotNull(sharedModule);
            return this;
        }

        /**
         * If the application or network module was not set, build throws IllegalStateException
         * naming that module class. Example:
         * builder().applicationModule(a).networkModule(n).build() yields a component whose
         * presenters come from a default RepositoryModule.
         */
        public ApiComponent build() {
            Preconditions.checkBuilderRequirement(appModule, ApplicationModule.class);
            Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
            // The default is stored back into the field, so a second build on this Builder reuses
            // the same RepositoryModule object.
            if (repositoryModule == null) {
                repositoryModule = new RepositoryModule();
            }
            if (sharedModule == null) {
                sharedModule = new SharedModule();
            }
            return new DaggerApiComponent(appModule, networkModule, repositoryModule, sharedModule);
        }
    }
}
