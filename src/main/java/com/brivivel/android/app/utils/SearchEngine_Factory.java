/*
 * Builds SearchEngine instances from one javax.inject Provider per constructor argument. get()
 * resolves every provider anew and constructs a fresh SearchEngine each time with no caching, so
 * two get() calls yield two separate engines. create wraps a set of providers in a new factory.
 * newSearchEngine builds from values that are already resolved. provideInstance does the resolving
 * that get() relies on.
 */
package com.brivivel.android.app.utils;

import android.content.Context;

import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.yheriatovych.reductor.Cursor;

import javax.inject.Provider;

public final class SearchEngine_Factory implements Provider<SearchEngine> {
  private final Provider<Context> contextProvider;
  private final Provider<RpcApi> rpcApiProvider;
  private final Provider<Cursor<AppConfigs.State>> configCursorProvider;
  private final Provider<Cursor<HubSettings>> hubSettingsCursorProvider;
  private final Provider<ScheduleProvider> scheduleProvider;

  public SearchEngine_Factory(Provider<Context> contextProvider,
      Provider<RpcApi> rpcApiProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<ScheduleProvider> scheduleProvider) {
    this.contextProvider = contextProvider;
    this.rpcApiProvider = rpcApiProvider;
    this.configCursorProvider = configCursorProvider;
    this.hubSettingsCursorProvider = hubSettingsCursorProvider;
    this.scheduleProvider = scheduleProvider;
  }

  @Override
  public SearchEngine get() {
    // Delegates to provideInstance, so construction from providers lives in one static method that
    // other code can also call without a factory instance.
    return provideInstance(contextProvider, rpcApiProvider, configCursorProvider, hubSettingsCursorProvider, scheduleProvider);
  }

  public static SearchEngine_Factory create(Provider<Context> contextProvider,
      Provider<RpcApi> rpcApiProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<ScheduleProvider> scheduleProvider) {
    return new SearchEngine_Factory(contextProvider, rpcApiProvider, configCursorProvider, hubSettingsCursorProvider, scheduleProvider);
  }

  public static SearchEngine newSearchEngine(Context context, RpcApi rpcApi,
      Cursor<AppConfigs.State> configCursor, Cursor<HubSettings> hubSettingsCursor,
      ScheduleProvider scheduleProvider) {
    return new SearchEngine(context, rpcApi, configCursor, hubSettingsCursor, scheduleProvider);
  }

  public static SearchEngine provideInstance(Provider<Context> contextProvider,
      Provider<RpcApi> rpcApiProvider, Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<ScheduleProvider> scheduleProvider) {
    // Providers are resolved in constructor argument order: context, rpcApi, config cursor, hub
    // settings cursor, then schedule provider. Whether each get() returns a shared or a new object
    // depends on how that provider is set up.
    return new SearchEngine(contextProvider.get(), rpcApiProvider.get(), configCursorProvider.get(), hubSettingsCursorProvider.get(), scheduleProvider.get());
  }
}
