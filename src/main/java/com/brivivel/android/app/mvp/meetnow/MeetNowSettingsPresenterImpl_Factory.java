/*
 * Creates MeetNowSettingsPresenterImpl objects from five stored javax.inject.Provider
 * dependencies. Each get() call passes the stored providers to provideInstance, which resolves
 * every one of them once, in constructor-parameter order, and hands the results to a new
 * presenter. newMeetNowSettingsPresenterImpl builds the same presenter from dependencies the
 * caller has already resolved. Nothing is cached, so every get() returns a distinct presenter.
 */
package com.brivivel.android.app.mvp.meetnow;

import com.brivivel.android.app.floatingwindow.FloatingWindowManager;
import com.brivivel.android.app.meetings.MeetingServiceManager;
import com.brivivel.android.app.providers.datasets.LiveStreamProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.players.MeetingsProvider;

import javax.inject.Provider;

/**
 * Implements the raw Provider type, so code that sees only Provider gets an Object from get(),
 * while the covariant get() still returns the concrete presenter to callers that hold this class
 * directly.
 */
public final class MeetNowSettingsPresenterImpl_Factory implements Provider {
  /**
   * The providers are kept unresolved and none is asked for a value until provideInstance runs, so
   * the values reflect the moment a presenter is built, not the moment the factory was created.
   */
  private final Provider<UserAttendeeProvider> userAttendeeProvider;
  private final Provider<MeetingsProvider> meetingsProvider;
  private final Provider<MeetingServiceManager> meetingServiceManagerProvider;
  private final Provider<LiveStreamProvider> liveStreamProvider;
  private final Provider<FloatingWindowManager> floatingWindowManagerProvider;

  public MeetNowSettingsPresenterImpl_Factory(
      Provider<UserAttendeeProvider> userAttendeeProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<LiveStreamProvider> liveStreamProvider,
      Provider<FloatingWindowManager> floatingWindowManagerProvider) {
    this.userAttendeeProvider = userAttendeeProvider;
    this.meetingsProvider = meetingsProvider;
    this.meetingServiceManagerProvider = meetingServiceManagerProvider;
    this.liveStreamProvider = liveStreamProvider;
    this.floatingWindowManagerProvider = floatingWindowManagerProvider;
  }

  /**
   * Static counterpart of the constructor with no extra checks, so a null provider goes unnoticed
   * here and only surfaces when get() dereferences it.
   */
  public static MeetNowSettingsPresenterImpl_Factory create(
      Provider<UserAttendeeProvider> userAttendeeProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<LiveStreamProvider> liveStreamProvider,
      Provider<FloatingWindowManager> floatingWindowManagerProvider) {
    return new MeetNowSettingsPresenterImpl_Factory(
        userAttendeeProvider,
        meetingsProvider,
        meetingServiceManagerProvider,
        liveStreamProvider,
        floatingWindowManagerProvider);
  }

  /**
   * Skips Provider lookups entirely; the argument order mirrors the presenter constructor.
   */
  public static MeetNowSettingsPresenterImpl newMeetNowSettingsPresenterImpl(
      UserAttendeeProvider userAttendeeProvider,
      MeetingsProvider meetingsProvider,
      MeetingServiceManager meetingServiceManager,
      LiveStreamProvider liveStreamProvider,
      FloatingWindowManager floatingWindowManager) {
    return new MeetNowSettingsPresenterImpl(
        userAttendeeProvider,
        meetingsProvider,
        meetingServiceManager,
        liveStreamProvider,
        floatingWindowManager);
  }

  public static MeetNowSettingsPresenterImpl provideInstance(
      Provider<UserAttendeeProvider> userAttendeeProvider,
      Provider<MeetingsProvider> meetingsProvider,
      Provider<MeetingServiceManager> meetingServiceManagerProvider,
      Provider<LiveStreamProvider> liveStreamProvider,
      Provider<FloatingWindowManager> floatingWindowManagerProvider) {
    // Arguments are resolved left to right, so the user attendee provider is queried first and the
    // floating window provider last.
    return new MeetNowSettingsPresenterImpl(
        userAttendeeProvider.get(), meetingsProvider.get(), meetingServiceManagerProvider.get(), liveStreamProvider.get(), floatingWindowManagerProvider.get());
  }

  @Override
  public MeetNowSettingsPresenterImpl get() {
    // Each call builds a new presenter from freshly resolved values.
    return provideInstance(userAttendeeProvider, meetingsProvider, meetingServiceManagerProvider, liveStreamProvider, floatingWindowManagerProvider);
  }
}
