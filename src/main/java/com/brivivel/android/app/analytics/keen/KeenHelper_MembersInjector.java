/*
 * Sets KeenHelper's two injected public fields on an existing instance. injectMembers takes fresh
 * values from both providers on each call and assigns eventId before persister. The factory also
 * uses the static setters right after construction, and they overwrite whatever the fields held.
 */
package com.brivivel.android.app.analytics.keen;

import com.brivivel.android.app.persistance.Persister;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeenHelper_MembersInjector implements MembersInjector<KeenHelper> {
  private final Provider<String> eventIdProvider;

  private final Provider<Persister> persisterProvider;

  public KeenHelper_MembersInjector(
      Provider<String> eventIdProvider, Provider<Persister> persisterProvider) {
    this.eventIdProvider = eventIdProvider;
    this.persisterProvider = persisterProvider;
  }

  @Override
  public void injectMembers(KeenHelper instance) {
    injectEventId(instance, eventIdProvider.get());
    injectPersister(instance, persisterProvider.get());
  }

  public static MembersInjector<KeenHelper> create(
      Provider<String> eventIdProvider, Provider<Persister> persisterProvider) {
    return new KeenHelper_MembersInjector(eventIdProvider, persisterProvider);
  }

  /**
   * A null event id is accepted; defaultParams turns it into an empty string.
   */
  public static void injectEventId(KeenHelper instance, String eventId) {
    instance.eventId = eventId;
  }

  public static void injectPersister(KeenHelper instance, Persister persister) {
    instance.persister = persister;
  }
}
