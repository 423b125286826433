/*
 * Fills four fields of ExhibitorProfileFragment from providers: the colours cursor, the exhibitor
 * presenter, the meet-now actions presenter and the menu presenter. injectMembers calls get() on
 * each provider in that order every time it runs, then assigns the value straight to the field
 * through a static setter. The static setters and the create factory can be used on their own. So
 * a fragment can get a single field set without building a full injector.
 */
package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.meetnow.MeetNowActionsPresenter;
import com.brivivel.android.app.mvp.sponsors.ExhibitorPresenter;
import com.brivivel.android.app.mvp.sponsors.GuideItemMenuPresenter;
import com.yheriatovych.reductor.Cursor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExhibitorProfileFragment_MembersInjector implements MembersInjector<ExhibitorProfileFragment> {
  private final Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider;

  private final Provider<ExhibitorPresenter> presenterProvider;

  private final Provider<MeetNowActionsPresenter> meetActionsPresenterProvider;

  private final Provider<GuideItemMenuPresenter> menuPresenterProvider;

  /**
   * Keeps the providers rather than their values, so each injection reads the providers again.
   */
  public ExhibitorProfileFragment_MembersInjector(Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider, Provider<ExhibitorPresenter> presenterProvider, Provider<MeetNowActionsPresenter> meetActionsPresenterProvider, Provider<GuideItemMenuPresenter> menuPresenterProvider) {  
    this.colorsCursorProvider = colorsCursorProvider;  
    this.presenterProvider = presenterProvider;  
    this.meetActionsPresenterProvider = meetActionsPresenterProvider;  
    this.menuPresenterProvider = menuPresenterProvider;  
  }

  @Override
  public void injectMembers(ExhibitorProfileFragment instance) {  
    injectColorsCursor(instance, colorsCursorProvider.get());  
    injectPresenter(instance, presenterProvider.get());  
    injectMeetActionsPresenter(instance, meetActionsPresenterProvider.get());  
    injectMenuPresenter(instance, menuPresenterProvider.get());  
  }

  /**
   * Factory that simply wraps the constructor with the same four providers.
   */
  public static MembersInjector<ExhibitorProfileFragment> create(Provider<Cursor<AppearanceSettings.Colors>> colorsCursorProvider, Provider<ExhibitorPresenter> presenterProvider, Provider<MeetNowActionsPresenter> meetActionsPresenterProvider, Provider<GuideItemMenuPresenter> menuPresenterProvider) {  
      return new ExhibitorProfileFragment_MembersInjector(colorsCursorProvider, presenterProvider, meetActionsPresenterProvider, menuPresenterProvider);
  }

  /**
   * Each static injector writes one field directly, so the fields must be reachable from this
   * package.
   */
  public static void injectColorsCursor(ExhibitorProfileFragment instance, Cursor<AppearanceSettings.Colors> colorsCursor) {
    instance.colorsCursor = colorsCursor;
  }

  public static void injectPresenter(ExhibitorProfileFragment instance, ExhibitorPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectMeetActionsPresenter(ExhibitorProfileFragment instance, MeetNowActionsPresenter meetActionsPresenter) {
    instance.meetActionsPresenter = meetActionsPresenter;
  }

  public static void injectMenuPresenter(ExhibitorProfileFragment instance, GuideItemMenuPresenter menuPresenter) {
    instance.menuPresenter = menuPresenter;
  }
}
