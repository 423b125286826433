/*
 * Builds HLSPlayerPresenterImpl objects for injection from providers of its two dependencies.
 * get() and provideInstance resolve both providers at the moment of each call and return a new
 * presenter every time. create wraps the providers, and newHLSPlayerPresenterImpl takes the
 * dependencies directly.
 */
package com.brivivel.android.app.mvp.schedule.stream;

import com.brivivel.android.app.providers.datasets.AttendeesProvider;
import com.brivivel.android.app.providers.players.HLSPlayerProvider;

import javax.inject.Provider;

public final class HLSPlayerPresenterImpl_Factory implements Provider<HLSPlayerPresenterImpl> {
  private final Provider<HLSPlayerProvider> hlsPlayerProvider;

  private final Provider<AttendeesProvider> attendeesProvider;

  public HLSPlayerPresenterImpl_Factory(
      Provider<HLSPlayerProvider> hlsPlayerProvider,
      Provider<AttendeesProvider> attendeesProvider) {
    this.hlsPlayerProvider = hlsPlayerProvider;
    this.attendeesProvider = attendeesProvider;
  }

  @Override
  public HLSPlayerPresenterImpl get() {
    return provideInstance(hlsPlayerProvider, attendeesProvider);
  }

  public static HLSPlayerPresenterImpl_Factory create(
      Provider<HLSPlayerProvider> hlsPlayerProvider,
      Provider<AttendeesProvider> attendeesProvider) {
    return new HLSPlayerPresenterImpl_Factory(hlsPlayerProvider, attendeesProvider);
  }

  public static HLSPlayerPresenterImpl provideInstance(
      Provider<HLSPlayerProvider> hlsPlayerProvider,
      Provider<AttendeesProvider> attendeesProvider) {
    // Each call pulls fresh values from both providers in the order player, then attendees, so
    // nothing is cached between presenters.
    return new HLSPlayerPresenterImpl(hlsPlayerProvider.get(), attendeesProvider.get());
  }

  public static HLSPlayerPresenterImpl newHLSPlayerPresenterImpl(
      HLSPlayerProvider hlsPlayerProvider, AttendeesProvider attendeesProvider) {
    return new HLSPlayerPresenterImpl(hlsPlayerProvider, attendeesProvider);
  }
}
