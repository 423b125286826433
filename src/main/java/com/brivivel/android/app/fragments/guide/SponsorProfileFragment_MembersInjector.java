/*
 * Fills four fields of SponsorProfileFragment from providers: the colors cursor, the sponsor
 * presenter, the meet-now actions presenter and the menu presenter. injectMembers calls one static
 * setter per field, in declaration order, each with a single value taken from its provider. The
 * setters write the fragment's fields directly, so those fields must stay accessible from this
 * package. create is a factory that does the same as the constructor.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter;
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter;
import com.brivivel.android.app.mvp.sponsors.SponsorPresenter;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SponsorProfileFragment_MembersInjector implements MembersInjector<SponsorProfileFragment> {
  private final Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider;

  private final Provider<SponsorPresenter> presenterProvider;

  private final Provider<MeetNowActionsPresenter> meetActionsPresenterProvider;

  private final Provider<GuideItemMenuPresenter> menuPresenterProvider;

  public SponsorProfileFragment_MembersInjector(
      Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider,
      Provider<SponsorPresenter> presenterProvider,
      Provider<MeetNowActionsPresenter> meetActionsPresenterProvider,
      Provider<GuideItemMenuPresenter> menuPresenterProvider) {
    this.colorsCursorProvider = colorsCursorProvider;
    this.presenterProvider = presenterProvider;
    this.meetActionsPresenterProvider = meetActionsPresenterProvider;
    this.menuPresenterProvider = menuPresenterProvider;
  }

  /**
   * Arguments must follow the same order as the constructor's parameters.
   */
  public static MembersInjector<SponsorProfileFragment> create(
      Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider,
      Provider<SponsorPresenter> presenterProvider,
      Provider<MeetNowActionsPresenter> meetActionsPresenterProvider,
      Provider<GuideItemMenuPresenter> menuPresenterProvider) {
    return new SponsorProfileFragment_MembersInjector(
        colorsCursorProvider,
        presenterProvider,
        meetActionsPresenterProvider,
        menuPresenterProvider);
  }

  /**
   * Plain field assignment; nothing here checks for null, so a null from a provider ends up in the
   * field.
   */
  public static void injectColorsCursor(
      SponsorProfileFragment instance, Cursor<AppearanceSettings.Colors> colorsCursor) {
    instance.colorsCursor = colorsCursor;
  }

  public static void injectPresenter(SponsorProfileFragment instance, SponsorPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMeetActionsPresenter(
      SponsorProfileFragment instance, MeetNowActionsPresenter meetActionsPresenter) {
    instance.meetActionsPresenter = meetActionsPresenter;
  }

  public static void injectMenuPresenter(
      SponsorProfileFragment instance, GuideItemMenuPresenter menuPresenter) {
    instance.menuPresenter = menuPresenter;
  }

  /**
   * Each provider's get() runs once per call, so injecting the same fragment twice replaces all
   * four fields.
   */
  @Override
  public void injectMembers(SponsorProfileFragment instance) {
    injectColorsCursor(instance, colorsCursorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    injectMeetActionsPresenter(instance, meetActionsPresenterProvider.get());
    injectMenuPresenter(instance, menuPresenterProvider.get());
  }
}
