package com.brivivel.android.app.mvp.schedule.stream;

import com.brivivel.android.app.providers.players.WebPlayerProvider;

import javax.inject.Provider;

/**
 * Supplies WebPlayerPresenterImpl objects for injection from a provider of WebPlayerProvider.
 * Every get() asks that provider again and builds a new presenter; newWebPlayerPresenterImpl takes
 * the dependency directly.
 */
public final class WebPlayerPresenterImpl_Factory implements Provider<WebPlayerPresenterImpl> {
  private final Provider<WebPlayerProvider> webPlayerProvider;

  public WebPlayerPresenterImpl_Factory(Provider<WebPlayerProvider> webPlayerProvider) {
    this.webPlayerProvider = webPlayerProvider;
  }

  @Override
  public WebPlayerPresenterImpl get() {
    return provideInstance(webPlayerProvider);
  }

  public static WebPlayerPresenterImpl_Factory create(
      Provider<WebPlayerProvider> webPlayerProvider) {
    return new WebPlayerPresenterImpl_Factory(webPlayerProvider);
  }

  public static WebPlayerPresenterImpl provideInstance(
      Provider<WebPlayerProvider> webPlayerProvider) {
    // The provider is asked for its value only here, when a presenter is built, and not when the
    // factory is created.
    return new WebPlayerPresenterImpl(webPlayerProvider.get());
  }

  public static WebPlayerPresenterImpl newWebPlayerPresenterImpl(WebPlayerProvider webPlayerProvider
      ) {
    return new WebPlayerPresenterImpl(webPlayerProvider);
  }
}
