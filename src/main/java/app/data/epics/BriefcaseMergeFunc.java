/*
 * Combines briefcases fetched by sync with a list captured at construction, through
 * BriefcaseHelper.merge.
 */
package app.data.epics;

import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;

import java.util.List;

import rx.functions.Func1;

public final class BriefcaseMergeFunc implements Func1<List<Briefcase>, List<Briefcase>> {

    public final List<Briefcase> briefcases;

    public BriefcaseMergeFunc(List<Briefcase> briefcases) {
        this.briefcases = briefcases;
    }

    @Override
    public List<Briefcase> call(List<Briefcase> syncedBriefcases) {
        // Synced briefcases go first and the captured ones second; BriefcaseHelper.merge decides
        // how overlaps resolve.
        return BriefcaseHelper.merge(syncedBriefcases, briefcases);
    }
}
