/*
 * Filter that keeps only advertisements whose target id equals the sponsor id in the fragment's
 * SponsoredPostsParams.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.SponsoredPostsFragment;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams;

import rx.functions.Func1;

public final class SponsoredPostsFilterFunc implements Func1<Advertisement, Boolean> {
  public final SponsoredPostsFragment fragment;

  public SponsoredPostsFilterFunc(SponsoredPostsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public Boolean call(Advertisement advertisement) {
    // Params are cast and read again for each advertisement, and a null targetId would throw
    // NullPointerException.
    return advertisement.targetId().equals(((SponsoredPostsParams) fragment.getContentParams(fragment)).getSponsorId());
  }
}
