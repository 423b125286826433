/*
 * Creates KeenHelper instances the way the dependency graph expects: construct with the app id,
 * then inject the event id and then the Persister. get() builds a new, fully injected helper on
 * each call. newKeenHelper only runs the constructor, leaving eventId and persister null, so
 * defaultParams throws NullPointerException on persister until they are set.
 */
package com.brivivel.android.app.analytics.keen;

import com.brivivel.android.app.persistance.Persister;

import javax.inject.Provider;

public final class KeenHelper_Factory implements Provider<KeenHelper> {
  private final Provider<String> appIdProvider;

  private final Provider<String> eventIdProvider;

  private final Provider<Persister> persisterProvider;

  public KeenHelper_Factory(
      Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<Persister> persisterProvider) {
    this.appIdProvider = appIdProvider;
    this.eventIdProvider = eventIdProvider;
    this.persisterProvider = persisterProvider;
  }

  @Override
  public KeenHelper get() {
    return provideInstance(appIdProvider, eventIdProvider, persisterProvider);
  }

  public static KeenHelper_Factory create(
      Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<Persister> persisterProvider) {
    return new KeenHelper_Factory(appIdProvider, eventIdProvider, persisterProvider);
  }

  public static KeenHelper newKeenHelper(String collectionId) {
    return new KeenHelper(collectionId);
  }

  public static KeenHelper provideInstance(
      Provider<String> appIdProvider,
      Provider<String> eventIdProvider,
      Provider<Persister> persisterProvider) {
    // Member injection has to follow construction, and persister has to be set before any report
    // builds its map.
    KeenHelper instance = new KeenHelper(appIdProvider.get());
    KeenHelper_MembersInjector.injectEventId(instance, eventIdProvider.get());
    KeenHelper_MembersInjector.injectPersister(instance, persisterProvider.get());
    return instance;
  }
}
