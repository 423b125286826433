/*
 * Fills the ten injectable fields of FavoritesFragment from providers, implementing Dagger's
 * MembersInjector. The constructor, or the static create factory, stores one Provider per field.
 * injectMembers then calls get() on each provider and assigns the result to the matching public
 * field. The static inject methods each set a single field from a value supplied directly. Nothing
 * here checks for null, so whatever a provider returns is assigned as is.
 */
package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<KeenHelper> mKeenHelperProvider;

  private final Provider<UserProfileProvider> userProfileProvider;

  private final Provider<AppMetadataHelper> mAppMetadataHelperProvider;

  private final Provider<String> briefcaseEventIdProvider;

  private final Provider<BriefcaseHelper> briefcaseHelperProvider;

  private final Provider<FollowBookmarkController> mBookmarkControllerProvider;

  private final Provider<SessionReminderController> mSessionReminderControllerProvider;

  private final Provider<Cursor<HubSettings>> hubSettingsCursorProvider;

  private final Provider<AppConfigsProvider> appConfigsProvider;

  private final Provider<Cursor<Briefcases.State>> briefcasesStateCursorProvider;

  /**
   * Each argument is stored without a null check, so a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public FavoritesFragment_MembersInjector(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<UserProfileProvider> userProfileProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<String> briefcaseEventIdProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<Cursor<Briefcases.State>> briefcasesStateCursorProvider) {  
    this.mKeenHelperProvider = mKeenHelperProvider;
    this.userProfileProvider = userProfileProvider;
    this.mAppMetadataHelperProvider = mAppMetadataHelperProvider;
    this.briefcaseEventIdProvider = briefcaseEventIdProvider;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    this.hubSettingsCursorProvider = hubSettingsCursorProvider;
    this.appConfigsProvider = appConfigsProvider;
    this.briefcasesStateCursorProvider = briefcasesStateCursorProvider;
  }

  /**
   * Forwards all ten providers to the constructor in the same order, so callers must keep that
   * order.
   */
  public static MembersInjector<FavoritesFragment> create(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<UserProfileProvider> userProfileProvider,
      Provider<AppMetadataHelper> mAppMetadataHelperProvider,
      Provider<String> briefcaseEventIdProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<Cursor<HubSettings>> hubSettingsCursorProvider,
      Provider<AppConfigsProvider> appConfigsProvider,
      Provider<Cursor<Briefcases.State>> briefcasesStateCursorProvider) {  
      return new FavoritesFragment_MembersInjector(
      mKeenHelperProvider, 
      userProfileProvider, 
      mAppMetadataHelperProvider, 
      briefcaseEventIdProvider, 
      briefcaseHelperProvider, 
      mBookmarkControllerProvider, 
      mSessionReminderControllerProvider, 
      hubSettingsCursorProvider, 
      appConfigsProvider, 
      briefcasesStateCursorProvider);
  }

  /**
   * Calls get() once per field on every injection. Injecting the same fragment again replaces each
   * field with whatever the providers return at that moment, and the provider's scope decides
   * whether that is the same object. appId and eventId are not set here; they come from the
   * fragment arguments.
   */
  @Override
  public void injectMembers(FavoritesFragment instance) {  
      instance.mKeenHelper = mKeenHelperProvider.get();
      instance.userProfileProvider = userProfileProvider.get();
      instance.mAppMetadataHelper = mAppMetadataHelperProvider.get();
      instance.briefcaseEventId = briefcaseEventIdProvider.get();
      instance.briefcaseHelper = briefcaseHelperProvider.get();
      instance.mBookmarkController = mBookmarkControllerProvider.get();
      instance.mSessionReminderController = mSessionReminderControllerProvider.get();
      instance.hubSettingsCursor = hubSettingsCursorProvider.get();
      instance.appConfigsProvider = appConfigsProvider.get();
      instance.briefcasesStateCursor = briefcasesStateCursorProvider.get();
  }

  /**
   * Sets mKeenHelper directly without a provider; the static inject methods below follow the same
   * pattern, each for its own field.
   */
  public static void injectMKeenHelper(FavoritesFragment instance, KeenHelper mKeenHelper) {
    instance.mKeenHelper = mKeenHelper;
  }

  public static void injectUserProfileProvider(FavoritesFragment instance, UserProfileProvider userProfileProvider) {
    instance.userProfileProvider = userProfileProvider;
  }

  public static void injectMAppMetadataHelper(FavoritesFragment instance, AppMetadataHelper mAppMetadataHelper) {
    instance.mAppMetadataHelper = mAppMetadataHelper;
  }

  /**
   * Assigns the String exactly as given, so passing null leaves briefcaseEventId null.
   */
  public static void injectBriefcaseEventId(FavoritesFragment instance, String briefcaseEventId) {
    instance.briefcaseEventId = briefcaseEventId;
  }

  public static void injectBriefcaseHelper(FavoritesFragment instance, BriefcaseHelper briefcaseHelper) {
    instance.briefcaseHelper = briefcaseHelper;
  }

  public static void injectMBookmarkController(FavoritesFragment instance, FollowBookmarkController mBookmarkController) {
    instance.mBookmarkController = mBookmarkController;
  }

  public static void injectMSessionReminderController(FavoritesFragment instance, SessionReminderController mSessionReminderController) {
    instance.mSessionReminderController = mSessionReminderController;
  }

  /**
   * The fragment reads this cursor's state in onCreate to build its adapter, so when injecting by
   * hand it must be set before onCreate runs.
   */
  public static void injectHubSettingsCursor(FavoritesFragment instance, Cursor<HubSettings> hubSettingsCursor) {
    instance.hubSettingsCursor = hubSettingsCursor;
  }

  /**
   * filterAndFillContent reads the stage config through this provider on every rebuild, so
   * replacing it changes which features later rebuilds list.
   */
  public static void injectAppConfigsProvider(FavoritesFragment instance, AppConfigsProvider appConfigsProvider) {
    instance.appConfigsProvider = appConfigsProvider;
  }

  /**
   * The fragment watches this cursor only from onViewCreated, where its states drive
   * StopRefreshingAction.
   */
  public static void injectBriefcasesStateCursor(FavoritesFragment instance, Cursor<Briefcases.State> briefcasesStateCursor) {
    instance.briefcasesStateCursor = briefcasesStateCursor;
  }
}
