/*
 * Builds recommendation list presenters from six injected providers. An instance stores the
 * providers, and on each get it asks every provider for its current value and constructs a fresh
 * presenter, so no presenter is cached here. The static helpers build the same way from given
 * providers, wrap providers into a new factory, or construct directly from ready values.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import javax.inject.Provider;

public final class RecommendedSessionListPresenterImpl_Factory implements Provider<RecommendedSessionListPresenterImpl> {
    /**
     * Providers are kept rather than their values, so every get reads them anew.
     */
    private final Provider<RpcApi> rpcApiProvider;

    private final Provider<KeenHelper> keenHelperProvider;

    private final Provider<AppConfigsProvider> appConfigsProvider;

    private final Provider<AppSettingsProvider> appSettingsProvider;

    private final Provider<UserProfileProvider> userProfileProvider;

    private final Provider<BriefcaseHelper> briefcaseHelperProvider;

    public RecommendedSessionListPresenterImpl_Factory(Provider<RpcApi> rpcApiProvider, Provider<KeenHelper> keenHelperProvider, Provider<AppConfigsProvider> appConfigsProvider, Provider<AppSettingsProvider> appSettingsProvider, Provider<UserProfileProvider> userProfileProvider, Provider<BriefcaseHelper> briefcaseHelperProvider) {
        this.rpcApiProvider = rpcApiProvider;
        this.keenHelperProvider = keenHelperProvider;
        this.appConfigsProvider = appConfigsProvider;
        this.appSettingsProvider = appSettingsProvider;
        this.userProfileProvider = userProfileProvider;
        this.briefcaseHelperProvider = briefcaseHelperProvider;
    }

    @Override
    public RecommendedSessionListPresenterImpl get() {
        // Delegates to the static builder so the instance path and the static path construct
        // presenters identically.
        return provideInstance(rpcApiProvider, keenHelperProvider, appConfigsProvider, appSettingsProvider, userProfileProvider, briefcaseHelperProvider);
    }

    public static RecommendedSessionListPresenterImpl provideInstance(Provider<RpcApi> rpcApiProvider, Provider<KeenHelper> keenHelperProvider, Provider<AppConfigsProvider> appConfigsProvider, Provider<AppSettingsProvider> appSettingsProvider, Provider<UserProfileProvider> userProfileProvider, Provider<BriefcaseHelper> briefcaseHelperProvider) {
        // Providers are read in constructor argument order. The briefcase helper is used only
        // inside the constructor to read bookmarks, so the presenter keeps no reference to it.
        return new RecommendedSessionListPresenterImpl(rpcApiProvider.get(), keenHelperProvider.get(), appConfigsProvider.get(), appSettingsProvider.get(), userProfileProvider.get(), briefcaseHelperProvider.get());
    }

    public static RecommendedSessionListPresenterImpl_Factory create(Provider<RpcApi> rpcApiProvider, Provider<KeenHelper> keenHelperProvider, Provider<AppConfigsProvider> appConfigsProvider, Provider<AppSettingsProvider> appSettingsProvider, Provider<UserProfileProvider> userProfileProvider, Provider<BriefcaseHelper> briefcaseHelperProvider) {
        // Only stores the providers; none of them is read until get is called.
        return new RecommendedSessionListPresenterImpl_Factory(rpcApiProvider, keenHelperProvider, appConfigsProvider, appSettingsProvider, userProfileProvider, briefcaseHelperProvider);
    }

    public static RecommendedSessionListPresenterImpl newRecommendedSessionListPresenterImpl(RpcApi rpcApi, KeenHelper keenHelper, AppConfigsProvider appConfigsProvider, AppSettingsProvider appSettingsProvider, UserProfileProvider userProfileProvider, BriefcaseHelper briefcaseHelper) {
        // Skips providers entirely, for callers that already hold every dependency.
        return new RecommendedSessionListPresenterImpl(rpcApi, keenHelper, appConfigsProvider, appSettingsProvider, userProfileProvider, briefcaseHelper);
    }
}
