/*
 * Ignores the trigger value and asks the fragment's timeline aggregator for sponsored ads again,
 * flat-mapping each result through SponsoredPostsLoader, so every trigger starts a fresh load.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.SponsoredPostsFragment;

import rx.functions.Func1;

public final class SponsoredAdsTrigger implements Func1 {
    public final SponsoredPostsFragment fragment;

    public SponsoredAdsTrigger(SponsoredPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object trigger) {
        return fragment.timeLineAgregator.sponsoredAds().flatMap(new SponsoredPostsLoader(fragment));
    }
}
