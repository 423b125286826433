/*
 * Turns each list of sponsored ads into an Observable with one result: the ads kept by
 * SponsoredPostsFilterFunc are collected and passed to fragment.buildSponsoredPosts.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.SponsoredPostsFragment;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class SponsoredPostsLoader implements Func1 {
    public final SponsoredPostsFragment fragment;

    public SponsoredPostsLoader(SponsoredPostsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object ad) {
        List list = (List) ad;
        // toList waits for every filtered ad, so exactly one list is built per input, and it is
        // empty when no ad passes.
        return Observable.from(list)
                .filter(new SponsoredPostsFilterFunc(fragment))
                .toList()
                .map(posts -> fragment.buildSponsoredPosts((List) posts));
    }
}
