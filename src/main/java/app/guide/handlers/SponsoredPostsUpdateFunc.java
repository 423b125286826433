/*
 * Shared stateless function that accepts an adapter update request and returns null, mapping each
 * request to a Void value without other work.
 */
package app.guide.handlers;

import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;

import rx.functions.Func1;

public final class SponsoredPostsUpdateFunc implements Func1<BaseSocialContentAdapter.UpdateRequest, Void> {
  public static final SponsoredPostsUpdateFunc instance = new SponsoredPostsUpdateFunc();

  @Override
  public Void call(BaseSocialContentAdapter.UpdateRequest request) {
    return null;
  }
}
