/*
 * Builds ExhibitorPresenterImpl from eight javax.inject Providers. An instance keeps the providers
 * and, on each get(), pulls a fresh value from every one and constructs a new presenter. The
 * static helpers either wrap providers into a factory, resolve them once, or take values already
 * resolved. The argument order is eventId, context, keenHelper, appConfigs, ads, rating, meetNow,
 * attendee, and it must match the presenter's constructor because the values are passed by
 * position.
 */
package com.brivivel.android.app.mvp.sponsors;

import android.content.Context;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.providers.datasets.AdsProvider;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.MeetNowProvider;
import com.brivivel.android.app.providers.datasets.RatingProvider;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;

import javax.inject.Provider;

public final class ExhibitorPresenterImpl_Factory implements Provider<ExhibitorPresenterImpl> {
  /**
   * Supplies the event id. It is queried again on every get(), so whatever backs it decides
   * whether successive presenters share one id.
   */
  private final Provider<String> eventIdProvider;

  private final Provider<Context> contextProvider;

  private final Provider<KeenHelper> keenHelperProvider;

  private final Provider<AppConfigsProvider> appConfigsProvider;

  private final Provider<AdsProvider> adsProvider;

  private final Provider<RatingProvider> ratingProvider;

  private final Provider<MeetNowProvider> meetNowProvider;

  private final Provider<UserAttendeeProvider> attendeeProvider;

  public ExhibitorPresenterImpl_Factory(Provider<String> eventIdProvider,
      Provider<Context> contextProvider, Provider<KeenHelper> keenHelperProvider,
      Provider<AppConfigsProvider> appConfigsProvider, Provider<AdsProvider> adsProvider,
      Provider<RatingProvider> ratingProvider, Provider<MeetNowProvider> meetNowProvider,
      Provider<UserAttendeeProvider> attendeeProvider) {
    this.eventIdProvider = eventIdProvider;
    this.contextProvider = contextProvider;
    this.keenHelperProvider = keenHelperProvider;
    this.appConfigsProvider = appConfigsProvider;
    this.adsProvider = adsProvider;
    this.ratingProvider = ratingProvider;
    this.meetNowProvider = meetNowProvider;
    this.attendeeProvider = attendeeProvider;
  }

  /**
   * Calls get() on each provider once, in parameter order, and passes the results by position. If
   * any provider throws, no presenter is built.
   */
  public static ExhibitorPresenterImpl provideInstance(Provider<String> eventIdProvider,
      Provider<Context> contextProvider, Provider<KeenHelper> keenHelperProvider,
      Provider<AppConfigsProvider> appConfigsProvider, Provider<AdsProvider> adsProvider,
      Provider<RatingProvider> ratingProvider, Provider<MeetNowProvider> meetNowProvider,
      Provider<UserAttendeeProvider> attendeeProvider) {
    return new ExhibitorPresenterImpl(
        eventIdProvider.get(),
        contextProvider.get(),
        keenHelperProvider.get(),
        appConfigsProvider.get(),
        adsProvider.get(),
        ratingProvider.get(),
        meetNowProvider.get(),
        attendeeProvider.get());
  }

  /**
   * No caching: every call returns a new ExhibitorPresenterImpl, so any reuse or scoping must come
   * from the caller.
   */
  @Override
  public ExhibitorPresenterImpl get() {
    return provideInstance(
        eventIdProvider,
        contextProvider,
        keenHelperProvider,
        appConfigsProvider,
        adsProvider,
        ratingProvider,
        meetNowProvider,
        attendeeProvider);
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ExhibitorPresenterImpl_Factory create(Provider<String> eventIdProvider,
      Provider<Context> contextProvider, Provider<KeenHelper> keenHelperProvider,
      Provider<AppConfigsProvider> appConfigsProvider, Provider<AdsProvider> adsProvider,
      Provider<RatingProvider> ratingProvider, Provider<MeetNowProvider> meetNowProvider,
      Provider<UserAttendeeProvider> attendeeProvider) {
    return new ExhibitorPresenterImpl_Factory(eventIdProvider, contextProvider, keenHelperProvider,
        appConfigsProvider, adsProvider, ratingProvider, meetNowProvider, attendeeProvider);
  }

  /**
   * For callers that already hold the eight values; no provider is touched.
   */
  public static ExhibitorPresenterImpl newExhibitorPresenterImpl(String eventId,
      Context context, KeenHelper keenHelper, AppConfigsProvider appConfigsProvider,
      AdsProvider adsProvider, RatingProvider ratingProvider, MeetNowProvider meetNowProvider,
      UserAttendeeProvider attendeeProvider) {
    return new ExhibitorPresenterImpl(
        eventId,
        context,
        keenHelper,
        appConfigsProvider,
        adsProvider,
        ratingProvider,
        meetNowProvider,
        attendeeProvider);
  }
}
