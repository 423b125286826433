/*
 * Turns the count argument into a group through FeatureBriefcaseGroup.removed, using the context
 * given at construction, so it can serve as an Rx map step.
 */
package app.adapters.bookmarks;

import android.content.Context;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;

import rx.functions.Func1;

public final class RemovedGroupsMapper implements Func1<Integer, FeatureBriefcaseGroup> {
    public final Context context;

    public RemovedGroupsMapper(Context context) {this.context = context;}

    @Override
    public FeatureBriefcaseGroup call(Integer removedCount) {
        return FeatureBriefcaseGroup.removed(context, removedCount);
    }
}
