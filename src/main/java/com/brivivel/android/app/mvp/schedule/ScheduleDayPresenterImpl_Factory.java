/*
 * Builds schedule day presenters from four injected providers. Each get reads every provider anew
 * and constructs a fresh presenter. The static helpers build from given providers, wrap providers
 * in a new factory, or construct from ready values.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;

import javax.inject.Provider;

public final class ScheduleDayPresenterImpl_Factory implements Provider<ScheduleDayPresenterImpl> {
    /**
     * Only providers are held; their values are fetched on each get.
     */
    private final Provider<AppConfigsProvider> appConfigsProvider;

    private final Provider<ScheduleProvider> scheduleProvider;

    private final Provider<UserProfileProvider> userProfileProvider;

    private final Provider<RpcApi> rpcApiProvider;

    public ScheduleDayPresenterImpl_Factory(Provider<AppConfigsProvider> appConfigsProvider, Provider<ScheduleProvider> scheduleProvider, Provider<UserProfileProvider> userProfileProvider, Provider<RpcApi> rpcApiProvider) {
        this.appConfigsProvider = appConfigsProvider;
        this.scheduleProvider = scheduleProvider;
        this.userProfileProvider = userProfileProvider;
        this.rpcApiProvider = rpcApiProvider;
    }

    @Override
    public ScheduleDayPresenterImpl get() {
        return provideInstance(appConfigsProvider, scheduleProvider, userProfileProvider, rpcApiProvider);
    }

    public static ScheduleDayPresenterImpl provideInstance(Provider<AppConfigsProvider> appConfigsProvider, Provider<ScheduleProvider> scheduleProvider, Provider<UserProfileProvider> userProfileProvider, Provider<RpcApi> rpcApiProvider) {
        // Provider values are taken in constructor order: config, schedule, profile, then API.
        return new ScheduleDayPresenterImpl(appConfigsProvider.get(), scheduleProvider.get(), userProfileProvider.get(), rpcApiProvider.get());
    }

    public static ScheduleDayPresenterImpl_Factory create(Provider<AppConfigsProvider> appConfigsProvider, Provider<ScheduleProvider> scheduleProvider, Provider<UserProfileProvider> userProfileProvider, Provider<RpcApi> rpcApiProvider) {
        // Stores the providers without reading them.
        return new ScheduleDayPresenterImpl_Factory(appConfigsProvider, scheduleProvider, userProfileProvider, rpcApiProvider);
    }

    public static ScheduleDayPresenterImpl newScheduleDayPresenterImpl(AppConfigsProvider appConfigsProvider, ScheduleProvider scheduleProvider, UserProfileProvider userProfileProvider, RpcApi rpcApi) {
        // For callers that already hold the four dependencies and need no providers.
        return new ScheduleDayPresenterImpl(appConfigsProvider, scheduleProvider, userProfileProvider, rpcApi);
    }
}
