/*
 * Builds SponsorPresenterImpl from eight javax.inject Providers, in the same shape as the
 * exhibitor factory. An instance holds the providers, and each get() resolves every provider again
 * and constructs a new presenter. The static helpers wrap providers, resolve them once, or accept
 * ready values. Arguments are passed by position in the order eventId, context, keenHelper,
 * appConfigs, ads, rating, meetNow, attendee, so this order must track the SponsorPresenterImpl
 * constructor.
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

public final class SponsorPresenterImpl_Factory implements Provider<SponsorPresenterImpl> {
  /**
   * Event id source, read afresh for each presenter built by get().
   */
  private final Provider<String> eventIdProvider;

  private final Provider<Context> contextProvider;

  private final Provider<KeenHelper> keenHelperProvider;

  private final Provider<AppConfigsProvider> appConfigsProvider;

  private final Provider<AdsProvider> adsProvider;

  private final Provider<RatingProvider> ratingProvider;

  private final Provider<MeetNowProvider> meetNowProvider;

  private final Provider<UserAttendeeProvider> attendeeProvider;

  public SponsorPresenterImpl_Factory(Provider<String> eventIdProvider,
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
   * Resolves each provider exactly once, left to right, then constructs the presenter. An
   * exception from any provider aborts construction.
   */
  public static SponsorPresenterImpl provideInstance(Provider<String> eventIdProvider,
      Provider<Context> contextProvider, Provider<KeenHelper> keenHelperProvider,
      Provider<AppConfigsProvider> appConfigsProvider, Provider<AdsProvider> adsProvider,
      Provider<RatingProvider> ratingProvider, Provider<MeetNowProvider> meetNowProvider,
      Provider<UserAttendeeProvider> attendeeProvider) {
    return new SponsorPresenterImpl(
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
   * Returns a new SponsorPresenterImpl on every call; this factory keeps no instance.
   */
  @Override
  public SponsorPresenterImpl get() {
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
   * Wraps the providers without resolving them; resolution waits for get().
   */
  public static SponsorPresenterImpl_Factory create(Provider<String> eventIdProvider,
      Provider<Context> contextProvider, Provider<KeenHelper> keenHelperProvider,
      Provider<AppConfigsProvider> appConfigsProvider, Provider<AdsProvider> adsProvider,
      Provider<RatingProvider> ratingProvider, Provider<MeetNowProvider> meetNowProvider,
      Provider<UserAttendeeProvider> attendeeProvider) {
    return new SponsorPresenterImpl_Factory(eventIdProvider, contextProvider, keenHelperProvider,
        appConfigsProvider, adsProvider, ratingProvider, meetNowProvider, attendeeProvider);
  }

  /**
   * Constructs directly from already resolved values and bypasses every provider.
   */
  public static SponsorPresenterImpl newSponsorPresenterImpl(String eventId, Context context,
      KeenHelper keenHelper, AppConfigsProvider appConfigsProvider, AdsProvider adsProvider,
      RatingProvider ratingProvider, MeetNowProvider meetNowProvider,
      UserAttendeeProvider attendeeProvider) {
    return new SponsorPresenterImpl(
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
