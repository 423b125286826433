/*
 * Provider for GuideActionMenuController, generic over the Followable type. get() builds a new
 * controller on every call from a FollowBookmarkController taken from the injected provider. The
 * static helpers create either the factory itself or a controller from an instance that is already
 * available.
 */
package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.data.Followable;

import javax.inject.Provider;

public final class GuideActionMenuController_Factory<T extends Followable> implements Provider<GuideActionMenuController<T>> {
  private final Provider<FollowBookmarkController> mBookmarkControllerProvider;

  public GuideActionMenuController_Factory(
      Provider<FollowBookmarkController> mBookmarkControllerProvider) {
    this.mBookmarkControllerProvider = mBookmarkControllerProvider;
  }

  @Override
  public GuideActionMenuController<T> get() {
    // No instance is cached here: each call asks the provider again and constructs a new
    // controller.
    return provideInstance(mBookmarkControllerProvider);
  }

  /**
   * The provider is asked at construction time, so whatever instance it returns then is the one
   * the controller holds.
   */
  public static <T extends Followable> GuideActionMenuController<T> provideInstance(
      Provider<FollowBookmarkController> mBookmarkControllerProvider) {
    return new GuideActionMenuController<T>(mBookmarkControllerProvider.get());
  }

  public static <T extends Followable> GuideActionMenuController_Factory<T> create(
      Provider<FollowBookmarkController> mBookmarkControllerProvider) {
    return new GuideActionMenuController_Factory<T>(mBookmarkControllerProvider);
  }

  /**
   * Skips the provider, for callers that already hold the FollowBookmarkController.
   */
  public static <T extends Followable> GuideActionMenuController<T> newGuideActionMenuController(
      FollowBookmarkController mBookmarkController) {
    return new GuideActionMenuController<T>(mBookmarkController);
  }
}
