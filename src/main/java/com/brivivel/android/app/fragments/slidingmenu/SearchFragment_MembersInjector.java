/*
 * Fills the four injected fields of SearchFragment, each backed by its own Provider that is fixed
 * at construction or by create. injectMembers asks every provider for a value at call time and
 * assigns the fields in this order: presenter, analytics helper, settings cursor, config provider.
 * Each static inject method sets a single field directly and needs no injector instance.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.search.GlobalSearchPresenter;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchFragment_MembersInjector
    implements MembersInjector<SearchFragment> {
  /**
   * Providers are stored, not read, here; each injectMembers call asks them again for values.
   */
  private final Provider<GlobalSearchPresenter> globalSearchPresenterProvider;

  private final Provider<KeenHelper> keenHelperProvider;

  private final Provider<Cursor<HubSettings>> hubSettingsCursorProvider;

  private final Provider<AppConfigsProvider> appConfigsProvider;

  public SearchFragment_MembersInjector(
      Provider<GlobalSearchPresenter> globalSearchPresenterProvider,
      Provider<KeenHelper> keenHelperProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<AppConfigsProvider> appConfigsProvider) {
    this.globalSearchPresenterProvider = globalSearchPresenterProvider;
    this.keenHelperProvider = keenHelperProvider;
    this.hubSettingsCursorProvider = hubSettingsCursorProvider;
    this.appConfigsProvider = appConfigsProvider;
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<GlobalSearchPresenter> globalSearchPresenterProvider,
      Provider<KeenHelper> keenHelperProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<AppConfigsProvider> appConfigsProvider) {
    return new SearchFragment_MembersInjector(
        globalSearchPresenterProvider,
        keenHelperProvider,
        hubSettingsCursorProvider,
        appConfigsProvider);
  }

  @Override
  public void injectMembers(SearchFragment instance) {
    // If any provider throws, injection stops there and the remaining fields stay unset.
    injectGlobalSearchPresenter(instance, globalSearchPresenterProvider.get());
    injectKeenHelper(instance, keenHelperProvider.get());
    injectHubSettingsCursor(instance, hubSettingsCursorProvider.get());
    injectAppConfigsProvider(instance, appConfigsProvider.get());
  }

  public static void injectGlobalSearchPresenter(
      SearchFragment instance, GlobalSearchPresenter globalSearchPresenter) {
    instance.globalSearchPresenter = globalSearchPresenter;
  }

  public static void injectKeenHelper(
      SearchFragment instance, KeenHelper keenHelper) {
    instance.keenHelper = keenHelper;
  }

  public static void injectHubSettingsCursor(
      SearchFragment instance, Cursor<HubSettings> hubSettingsCursor) {
    instance.hubSettingsCursor = hubSettingsCursor;
  }

  public static void injectAppConfigsProvider(
      SearchFragment instance, AppConfigsProvider appConfigsProvider) {
    instance.appConfigsProvider = appConfigsProvider;
  }
}
