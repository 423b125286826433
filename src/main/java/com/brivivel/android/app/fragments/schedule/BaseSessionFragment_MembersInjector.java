/*
 * Fills every injected field of the session detail fragment from Dagger providers. The
 * constructor, or the static create method, stores ten providers. injectMembers takes one value
 * from each provider, writes the five inherited fields through the parent injectors' static
 * helpers, and assigns the fragment's own five public fields directly. Each static inject method
 * sets a single field from a value the caller already has.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment_MembersInjector;
import com.brivivel.android.app.fragments.guide.GuideItemFragment_MembersInjector;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.mvp.schedule.SessionAttendanceTracker;
import com.brivivel.android.app.mvp.schedule.SessionInteractivityPresenter;
import com.brivivel.android.app.mvp.schedule.stream.SpeakerModePresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionMenuController;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so its owner can inject an existing fragment instead of
 * constructing one.
 */
public final class BaseSessionFragment_MembersInjector implements MembersInjector<BaseSessionFragment> {
  /**
   * Provider fields are read only inside injectMembers. Whether a value is shared or new depends
   * on the binding behind each provider.
   */
  private final Provider<KeenHelper> mKeenHelperProvider;

  private final Provider<Cursor<AppConfigs.State>> configCursorProvider;

  private final Provider<ColorsPresenter> colorsPresenterProvider;

  private final Provider<BriefcaseHelper> briefcaseHelperProvider;

  private final Provider<RatingPanelController> mRatingPanelControllerProvider;

  private final Provider<SessionInteractivityPresenter> interactivityPresenterProvider;

  private final Provider<FollowBookmarkController> mBookmarkControllerProvider;

  private final Provider<SessionMenuController> menuControllerProvider;

  private final Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider;

  private final Provider<SpeakerModePresenter> speakerModePresenterProvider;

  /**
   * Stores the providers unchanged; no value is obtained until injectMembers runs.
   */
  public BaseSessionFragment_MembersInjector(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<SessionInteractivityPresenter> interactivityPresenterProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionMenuController> menuControllerProvider,
      Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider,
      Provider<SpeakerModePresenter> speakerModePresenterProvider) {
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
  }

  /**
   * Factory with the same ten providers in the same order as the constructor; passing them in a
   * different order would wire the wrong providers into the fields.
   */
  public static MembersInjector<BaseSessionFragment> create(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<SessionInteractivityPresenter> interactivityPresenterProvider,
      Provider<FollowBookmarkController> mBookmarkControllerProvider,
      Provider<SessionMenuController> menuControllerProvider,
      Provider<SessionAttendanceTracker> sessionAttendanceTrackerProvider,
      Provider<SpeakerModePresenter> speakerModePresenterProvider) {
    return new BaseSessionFragment_MembersInjector(
        mKeenHelperProvider,
        configCursorProvider,
        colorsPresenterProvider,
        briefcaseHelperProvider,
        mRatingPanelControllerProvider,
        interactivityPresenterProvider,
        mBookmarkControllerProvider,
        menuControllerProvider,
        sessionAttendanceTrackerProvider,
        speakerModePresenterProvider);
  }

  /**
   * Sets the inherited fields first, then this class's own. It must finish before onCreate,
   * because onCreate passes mBookmarkController to the row delegates. Every call asks each
   * provider for a value again.
   */
  @Override
  public void injectMembers(BaseSessionFragment instance) {
    GuideItemFragment_MembersInjector.injectMKeenHelper(instance, mKeenHelperProvider.get());
    GuideItemFragment_MembersInjector.injectConfigCursor(instance, configCursorProvider.get());
    GuideItemFragment_MembersInjector.injectColorsPresenter(instance, colorsPresenterProvider.get());
    GuideItemFragment_MembersInjector.injectBriefcaseHelper(instance, briefcaseHelperProvider.get());
    BaseDetailsFragment_MembersInjector.injectMRatingPanelController(instance, mRatingPanelControllerProvider.get());
    // These fields are public on the fragment, so they can be assigned here without helpers.
    instance.interactivityPresenter = interactivityPresenterProvider.get();
    instance.mBookmarkController = mBookmarkControllerProvider.get();
    instance.menuController = menuControllerProvider.get();
    instance.sessionAttendanceTracker = sessionAttendanceTrackerProvider.get();
    instance.speakerModePresenter = speakerModePresenterProvider.get();
  }

  /**
   * Sets only the interactivity presenter, which onStart attaches and onStop detaches.
   */
  public static void injectInteractivityPresenter(BaseSessionFragment instance,
      SessionInteractivityPresenter interactivityPresenter) {
    instance.interactivityPresenter = interactivityPresenter;
  }

  /**
   * Sets only the bookmark controller that onCreate passes to both row delegates.
   */
  public static void injectMBookmarkController(BaseSessionFragment instance,
      FollowBookmarkController mBookmarkController) {
    instance.mBookmarkController = mBookmarkController;
  }

  /**
   * Sets only the menu controller returned by getMenuController.
   */
  public static void injectMenuController(BaseSessionFragment instance,
      SessionMenuController menuController) {
    instance.menuController = menuController;
  }

  /**
   * Sets only the tracker whose heartbeat onResume starts and onPause stops.
   */
  public static void injectSessionAttendanceTracker(BaseSessionFragment instance,
      SessionAttendanceTracker sessionAttendanceTracker) {
    instance.sessionAttendanceTracker = sessionAttendanceTracker;
  }

  /**
   * Sets only the speaker-mode presenter used from onStart through onStop.
   */
  public static void injectSpeakerModePresenter(BaseSessionFragment instance,
      SpeakerModePresenter speakerModePresenter) {
    instance.speakerModePresenter = speakerModePresenter;
  }
}
