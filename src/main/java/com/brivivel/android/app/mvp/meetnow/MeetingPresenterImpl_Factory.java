/*
 * Creates MeetingPresenterImpl objects from five stored javax.inject.Provider dependencies, one of
 * them an Android Context. get() forwards the stored providers to provideInstance, which resolves
 * each one once per call and passes the values straight to a new presenter, while
 * newMeetingPresenterImpl does the same from instances the caller already holds. No presenter is
 * cached, so each get() yields a new one.
 */
package com.brivivel.android.app.mvp.meetnow;

import android.content.Context;

import com.brivivel.android.app.meetings.MeetingServiceManager;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.players.LiveSwitchProvider;
import com.brivivel.android.app.providers.players.MeetingsProvider;

import javax.inject.Provider;

/**
 * The raw Provider type is implemented, so code that sees only Provider gets an Object from get();
 * direct users keep the MeetingPresenterImpl return type.
 */
public final class MeetingPresenterImpl_Factory implements Provider {
  /**
   * Held unresolved so the Context and the other dependencies are fetched when a presenter is
   * built, not when the factory is created.
   */
  private final Provider<Context> contextProvider;
  private final Provider<MeetingsProvider> meetingsProvider;
  private final Provider<LiveSwitchProvider> liveSwitchProvider;
  private final Provider<MeetingServiceManager> meetingServiceManagerProvider;
  private final Provider<AppSettingsProvider> appSettingsProvider;

  public MeetingPresenterImpl_Factory(
      Provider<Context> contextProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<LiveSwitchProvider> liveSwitchProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<AppSettingsProvider> appSettingsProvider) {
    this.contextProvider = contextProvider;
    this.meetingsProvider = meetingsProvider;
    this.liveSwitchProvider = liveSwitchProvider;
    this.meetingServiceManagerProvider = meetingServiceManagerProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  /**
   * Same effect as calling the constructor; it adds no validation or caching.
   */
  public static MeetingPresenterImpl_Factory create(
      Provider<Context> contextProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<LiveSwitchProvider> liveSwitchProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<AppSettingsProvider> appSettingsProvider) {
    return new MeetingPresenterImpl_Factory(
        contextProvider,
        meetingsProvider,
        liveSwitchProvider,
        meetingServiceManagerProvider,
        appSettingsProvider);
  }

  public static MeetingPresenterImpl newMeetingPresenterImpl(
      Context context,
      MeetingsProvider meetingsProvider,
      LiveSwitchProvider liveSwitchProvider,
      MeetingServiceManager meetingServiceManager,
      AppSettingsProvider appSettingsProvider) {
    return new MeetingPresenterImpl(
        context,
        meetingsProvider,
        liveSwitchProvider,
        meetingServiceManager,
        appSettingsProvider);
  }

  public static MeetingPresenterImpl provideInstance(
      Provider<Context> contextProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<LiveSwitchProvider> liveSwitchProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<AppSettingsProvider> appSettingsProvider) {
    // Each provider is resolved once, left to right, matching the presenter constructor's
    // parameter order.
    return new MeetingPresenterImpl(
        contextProvider.get(), meetingsProvider.get(), liveSwitchProvider.get(), meetingServiceManagerProvider.get(), appSettingsProvider.get());
  }

  @Override
  public MeetingPresenterImpl get() {
    // Delegating with the stored providers means every call builds a fresh presenter.
    return provideInstance(contextProvider, meetingsProvider, liveSwitchProvider, meetingServiceManagerProvider, appSettingsProvider);
  }
}
