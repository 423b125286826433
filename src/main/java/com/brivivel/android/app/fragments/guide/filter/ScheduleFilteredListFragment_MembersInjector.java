/*
 * Dagger member injector for ScheduleFilteredListFragment: it keeps one Provider per injected
 * field, and injectMembers calls each provider's get and assigns the result to the matching public
 * field. The fields are set in a fixed order: analytics helper, reminder controller, schedule
 * provider, then modification presenter. The static inject methods assign one field each, so a
 * single dependency can be set without the others, and create builds an injector from the four
 * providers.
 */
package com.brivivel.android.app.fragments.guide.filter;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.providers.datasets.ScheduleProvider;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScheduleFilteredListFragment_MembersInjector implements MembersInjector<ScheduleFilteredListFragment> {
  private final Provider<KeenHelper> mKeenHelperProvider;

  private final Provider<SessionReminderController> mSessionReminderControllerProvider;

  private final Provider<ScheduleProvider> scheduleProvider;

  private final Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider;

  /**
   * Providers are stored as given; none is called until injectMembers runs.
   */
  public ScheduleFilteredListFragment_MembersInjector(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<ScheduleProvider> scheduleProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {  
    this.mKeenHelperProvider = mKeenHelperProvider;
    this.mSessionReminderControllerProvider = mSessionReminderControllerProvider;
    this.scheduleProvider = scheduleProvider;
    this.modificationPresenterProvider = modificationPresenterProvider;
  }

  public static MembersInjector<ScheduleFilteredListFragment> create(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<SessionReminderController> mSessionReminderControllerProvider,
      Provider<ScheduleProvider> scheduleProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider) {  
      return new ScheduleFilteredListFragment_MembersInjector(mKeenHelperProvider, mSessionReminderControllerProvider, scheduleProvider, modificationPresenterProvider); 
  }

  @Override
  public void injectMembers(ScheduleFilteredListFragment instance) {  
    // Each call asks every provider again, so whether two injections share an instance depends on
    // how the provider is bound.
    injectMKeenHelper(instance, mKeenHelperProvider.get());
    injectMSessionReminderController(instance, mSessionReminderControllerProvider.get());
    injectScheduleProvider(instance, scheduleProvider.get());
    injectModificationPresenter(instance, modificationPresenterProvider.get());
  }

  /**
   * Each of these static methods is a plain write to a public field of the fragment.
   */
  public static void injectMKeenHelper(ScheduleFilteredListFragment instance, KeenHelper mKeenHelper) {  
    instance.mKeenHelper = mKeenHelper;
  }

  public static void injectMSessionReminderController(ScheduleFilteredListFragment instance, SessionReminderController mSessionReminderController) {  
    instance.mSessionReminderController = mSessionReminderController;
  }

  public static void injectScheduleProvider(ScheduleFilteredListFragment instance, ScheduleProvider scheduleProvider) {  
    instance.scheduleProvider = scheduleProvider;
  }

  public static void injectModificationPresenter(ScheduleFilteredListFragment instance, SessionRegistrationModificationPresenter modificationPresenter) {  
    instance.modificationPresenter = modificationPresenter;
  }
}
