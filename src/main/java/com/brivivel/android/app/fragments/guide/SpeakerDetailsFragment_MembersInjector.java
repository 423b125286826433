/*
 * Fills the injectable fields of SpeakerDetailsFragment from one Provider per field. injectMembers
 * takes a value from each provider and assigns it. The seven inherited fields are set through the
 * static helpers of the GuideItemFragment, BaseDetailsFragment and SocialDetailsFragment
 * injectors, working from the top superclass down. Only reminderController is set through this
 * class's own helper. The constructor and the create factory take the providers in the same order
 * as the fields are declared.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.reductor.AppConfigs;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.widget.controller.GuideActionMenuController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeakerDetailsFragment_MembersInjector implements MembersInjector<SpeakerDetailsFragment> {
  private final Provider<KeenHelper> mKeenHelperProvider;

  private final Provider<Cursor<AppConfigs.State>> configCursorProvider;

  private final Provider<ColorsPresenter> colorsPresenterProvider;

  private final Provider<BriefcaseHelper> briefcaseHelperProvider;

  private final Provider<RatingPanelController> mRatingPanelControllerProvider;

  private final Provider<TimeLineAgregator> mTimeLineAgregatorProvider;

  private final Provider<GuideActionMenuController<Speaker>> mGuideActionMenuControllerProvider;

  /**
   * The only provider here for a field declared in SpeakerDetailsFragment itself; the others feed
   * inherited fields.
   */
  private final Provider<SessionReminderController> reminderControllerProvider;

  public SpeakerDetailsFragment_MembersInjector(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<TimeLineAgregator> mTimeLineAgregatorProvider,
      Provider<GuideActionMenuController<Speaker>> mGuideActionMenuControllerProvider,
      Provider<SessionReminderController> reminderControllerProvider) {
    this.mKeenHelperProvider = mKeenHelperProvider;
    this.configCursorProvider = configCursorProvider;
    this.colorsPresenterProvider = colorsPresenterProvider;
    this.briefcaseHelperProvider = briefcaseHelperProvider;
    this.mRatingPanelControllerProvider = mRatingPanelControllerProvider;
    this.mTimeLineAgregatorProvider = mTimeLineAgregatorProvider;
    this.mGuideActionMenuControllerProvider = mGuideActionMenuControllerProvider;
    this.reminderControllerProvider = reminderControllerProvider;
  }

  /**
   * Same as calling the constructor; callers must pass the providers in exactly this order, since
   * several share no type checks beyond their generic parameter.
   */
  public static MembersInjector<SpeakerDetailsFragment> create(
      Provider<KeenHelper> mKeenHelperProvider,
      Provider<Cursor<AppConfigs.State>> configCursorProvider,
      Provider<ColorsPresenter> colorsPresenterProvider,
      Provider<BriefcaseHelper> briefcaseHelperProvider,
      Provider<RatingPanelController> mRatingPanelControllerProvider,
      Provider<TimeLineAgregator> mTimeLineAgregatorProvider,
      Provider<GuideActionMenuController<Speaker>> mGuideActionMenuControllerProvider,
      Provider<SessionReminderController> reminderControllerProvider) {
    return new SpeakerDetailsFragment_MembersInjector(
        mKeenHelperProvider,
        configCursorProvider,
        colorsPresenterProvider,
        briefcaseHelperProvider,
        mRatingPanelControllerProvider,
        mTimeLineAgregatorProvider,
        mGuideActionMenuControllerProvider,
        reminderControllerProvider);
  }

  /**
   * Assigns the public field directly, so the field must stay accessible from this package.
   */
  public static void injectReminderController(
      SpeakerDetailsFragment instance, SessionReminderController reminderController) {
    instance.reminderController = reminderController;
  }

  /**
   * Each provider's get() is called once per injection; whether that yields a shared or a new
   * instance depends on how the provider is bound.
   */
  @Override
  public void injectMembers(SpeakerDetailsFragment instance) {
    GuideItemFragment_MembersInjector.injectMKeenHelper(instance, mKeenHelperProvider.get());
    GuideItemFragment_MembersInjector.injectConfigCursor(instance, configCursorProvider.get());
    GuideItemFragment_MembersInjector.injectColorsPresenter(instance, colorsPresenterProvider.get());
    GuideItemFragment_MembersInjector.injectBriefcaseHelper(instance, briefcaseHelperProvider.get());
    BaseDetailsFragment_MembersInjector.injectMRatingPanelController(instance, mRatingPanelControllerProvider.get());
    SocialDetailsFragment_MembersInjector.injectMTimeLineAgregator(instance, mTimeLineAgregatorProvider.get());
    SocialDetailsFragment_MembersInjector.injectMGuideActionMenuController(instance, mGuideActionMenuControllerProvider.get());
    // Set last, after every inherited field has been filled.
    injectReminderController(instance, reminderControllerProvider.get());
  }
}
