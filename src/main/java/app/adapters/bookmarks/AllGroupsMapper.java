/*
 * Turns a count into the "all" group through FeatureBriefcaseGroup.all, using the context given at
 * construction, so it can serve as an Rx map step.
 */
package app.adapters.bookmarks;

import android.content.Context;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;

import rx.functions.Func1;

public final class AllGroupsMapper implements Func1<Integer, FeatureBriefcaseGroup> {
    public final Context context;

    public AllGroupsMapper(Context context) {this.context = context;}

    @Override
    public FeatureBriefcaseGroup call(Integer allCount) {
        return FeatureBriefcaseGroup.all(context, allCount);
    }
}
