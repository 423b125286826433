/*
 * Fills the injected fields of a SessionFragment from sixteen javax.inject Providers, one per
 * dependency, under Dagger's MembersInjector contract. The providers are captured once, through
 * the constructor or the static create factory, and injectMembers later calls get() on each and
 * hands the result to a setter. Ten of the sixteen values go through static inject helpers of
 * GuideItemFragment_MembersInjector, BaseDetailsFragment_MembersInjector and
 * BaseSessionFragment_MembersInjector. The other six are assigned by this class's own static
 * inject methods, which write straight into SessionFragment fields. The fragment must already
 * exist when injectMembers runs, since nothing here constructs it.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideItemFragment_MembersInjector;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.schedule.RecommendedSessionListPesenter;
import com.brivivel.android.app.mvp.schedule.RegistrationSessionPresenter;
import com.brivivel.android.app.mvp.schedule.SessionAttendanceTracker;
import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;
import com.brivivel.android.app.mvp.schedule.SessionRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.TicketRegistrationModificationPresenter;
import com.brivivel.android.app.mvp.schedule.stream.SpeakerModePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SessionFragment_MembersInjector implements MembersInjector<SessionFragment> {
  /**
   * Each Provider field is kept for the life of the injector and read only in injectMembers;
   * whether get() returns a fresh object or a shared one depends on how the binding is scoped, not
   * on this class.
   */
  private final Provider<KeenHelper> mKeenHelperProvider;

  /**
   * Supplies a reductor Cursor over AppConfigs.State; the Cursor object itself is what gets
   * injected, not a value read from it.
   */
  private final Provider<Cursor<AppConfigs.State>> configCursorProvider;

  private final Provider<ColorsPresenter> colorsPresenterProvider;

  private final Provider<BriefcaseHelper> briefcaseHelperProvider;

  private final Provider<RatingPanelController> mRatingPanelControllerProvider;

  private final Provider<SessionInteractivityPresenter>
      interactivityPresenterProvider;

  private final Provider<FollowBookmarkController> mBookmarkControllerProvider;

  private final Provider<SessionMenuController> menuControllerProvider;

  private final Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider;

  private final Provider<SpeakerModePresenter> speakerModePresenterProvider;

  private final Provider<SessionReminderController> reminderControllerProvider;

  private final Provider<RecommendedSessionListPesenter>
      recommendedSessionsPresenterProvider;

  private final Provider<RegistrationSessionPresenter>
      registrationSessionPresenterProvider;

  private final Provider<SessionRegistrationModificationPresenter>
      modificationPresenterProvider;

  private final Provider<TicketRegistrationModificationPresenter>
      ticketRegistrationModificationPresenterProvider;

  /**
   * Read last in injectMembers, so colorsCursor is the final SessionFragment field set during
   * injection.
   */
  private final Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider;

  /**
   * Only stores the providers and calls no get(), so building the injector creates none of the
   * dependencies. No null checks are made: a null provider fails later, with a
   * NullPointerException when injectMembers calls get() on it.
   */
  public SessionFragment_MembersInjector(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<SessionInteractivityPresenter> interactivityPresenterProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionMenuController> menuControllerProvider,
      Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider,
      Provider<SpeakerModePresenter> speakerModePresenterProvider,
      Provider<SessionReminderController> reminderControllerProvider,
      Provider<RecommendedSessionListPesenter> recommendedSessionsPresenterProvider,
      Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider,
      Provider<TicketRegistrationModificationPresenter>
          ticketRegistrationModificationPresenterProvider,
      Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider) {
    this.mKeenHelperProvider = mKeenHelperProvider;
    this.configCursorProvider = configCursorProvider;
    this.colorsPresenterProvider = colorsPresenterProvider;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    this.mRatingPanelControllerProvider = mRatingPanelControllerProvider;
    this.interactivityPresenterProvider = interactivityPresenterProvider;
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
    this.menuControllerProvider = menuControllerProvider;
    this.sessionAttendanceTrackerProvider = sessionAttendanceTrackerProvider;
    this.speakerModePresenterProvider = speakerModePresenterProvider;
    this.reminderControllerProvider = reminderControllerProvider;
    this.recommendedSessionsPresenterProvider = recommendedSessionsPresenterProvider;
    this.registrationSessionPresenterProvider = registrationSessionPresenterProvider;
    this.modificationPresenterProvider = modificationPresenterProvider;
    this.ticketRegistrationModificationPresenterProvider =
        ticketRegistrationModificationPresenterProvider;
    this.colorsCursorProvider = colorsCursorProvider;
  }

  /**
   * Static factory taking the same sixteen providers in the same order as the constructor; it
   * returns the injector typed only as MembersInjector<SessionFragment>.
   */
  public static MembersInjector<SessionFragment> create(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<SessionInteractivityPresenter> interactivityPresenterProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionMenuController> menuControllerProvider,
      Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider,
      Provider<SpeakerModePresenter> speakerModePresenterProvider,
      Provider<SessionReminderController> reminderControllerProvider,
      Provider<RecommendedSessionListPesenter> recommendedSessionsPresenterProvider,
      Provider<RegistrationSessionPresenter> registrationSessionPresenterProvider,
      Provider<SessionRegistrationModificationPresenter> modificationPresenterProvider,
      Provider<TicketRegistrationModificationPresenter> 
          ticketRegistrationModificationPresenterProvider,
      Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider) {
    return new SessionFragment_MembersInjector(
        mKeenHelperProvider,
        configCursorProvider,
        colorsPresenterProvider,
        briefcaseHelperProvider,
        mRatingPanelControllerProvider,
        interactivityPresenterProvider,
        mBookmarkControllerProvider,
        menuControllerProvider,
        sessionAttendanceTrackerProvider,
        speakerModePresenterProvider,
        reminderControllerProvider,
        recommendedSessionsPresenterProvider,
        registrationSessionPresenterProvider,
        modificationPresenterProvider,
        ticketRegistrationModificationPresenterProvider,
        colorsCursorProvider);
  }

  /**
   * The static inject methods assign SessionFragment fields directly, so those fields cannot be
   * private to SessionFragment. Each can also be called on its own to set one dependency without
   * going through any provider.
   */
  public static void injectColorsCursor(SessionFragment instance,
      Cursor<AppearanceSettings.Colors> colorsCursor) {
    instance.colorsCursor = colorsCursor;
  }

  /**
   * Like the other inject methods it checks nothing: a null value is stored as is, and a null
   * instance throws NullPointerException on the assignment.
   */
  public static void injectModificationPresenter(SessionFragment instance,
      SessionRegistrationModificationPresenter modificationPresenter) {
    instance.modificationPresenter = modificationPresenter;
  }

  public static void injectRecommendedSessionsPresenter(SessionFragment instance,
      RecommendedSessionListPesenter recommendedSessionsPresenter) {
    instance.recommendedSessionsPresenter = recommendedSessionsPresenter;
  }

  public static void injectRegistrationSessionPresenter(SessionFragment instance,
      RegistrationSessionPresenter registrationSessionPresenter) {
    instance.registrationSessionPresenter = registrationSessionPresenter;
  }

  public static void injectReminderController(SessionFragment instance,
      SessionReminderController reminderController) {
    instance.reminderController = reminderController;
  }

  public static void injectTicketRegistrationModificationPresenter(SessionFragment instance,
      TicketRegistrationModificationPresenter ticketRegistrationModificationPresenter) {
    instance.ticketRegistrationModificationPresenter = ticketRegistrationModificationPresenter;
  }

  /**
   * Calls get() on every provider exactly once per call, in field order, so injecting two
   * fragments asks each provider twice. A provider that throws stops the sequence, leaving the
   * fields before it set and those after it untouched.
   */
  @Override
  public void injectMembers(SessionFragment instance) {
    // The first four values are passed to static helpers of GuideItemFragment_MembersInjector,
    // with this SessionFragment as their instance argument.
    GuideItemFragment_MembersInjector.injectMKeenHelper(instance, mKeenHelperProvider.get());
    GuideItemFragment_MembersInjector.injectConfigCursor(instance, configCursorProvider.get());
    GuideItemFragment_MembersInjector.injectColorsPresenter(instance, colorsPresenterProvider.get());
    GuideItemFragment_MembersInjector.injectBriefcaseHelper(instance, briefcaseHelperProvider.get());
    // The rating panel controller goes through BaseDetailsFragment_MembersInjector rather than a
    // method of this class.
    BaseDetailsFragment_MembersInjector.injectMRatingPanelController(instance, mRatingPanelControllerProvider.get());
    // Five session-level dependencies go through BaseSessionFragment_MembersInjector rather than
    // through methods of this class.
    BaseSessionFragment_MembersInjector.injectInteractivityPresenter(instance, interactivityPresenterProvider.get());
    BaseSessionFragment_MembersInjector.injectMBookmarkController(instance, mBookmarkControllerProvider.get());
    BaseSessionFragment_MembersInjector.injectMenuController(instance, menuControllerProvider.get());
    BaseSessionFragment_MembersInjector.injectSessionAttendanceTracker(instance, sessionAttendanceTrackerProvider.get());
    BaseSessionFragment_MembersInjector.injectSpeakerModePresenter(instance, speakerModePresenterProvider.get());
    // From here on, the remaining six values use this class's own static inject methods above.
    injectReminderController(instance, reminderControllerProvider.get());
    injectRecommendedSessionsPresenter(instance, recommendedSessionsPresenterProvider.get());
    injectRegistrationSessionPresenter(instance, registrationSessionPresenterProvider.get());
    injectModificationPresenter(instance, modificationPresenterProvider.get());
    injectTicketRegistrationModificationPresenter(instance, ticketRegistrationModificationPresenterProvider.get());
    injectColorsCursor(instance, colorsCursorProvider.get());
  }
}
