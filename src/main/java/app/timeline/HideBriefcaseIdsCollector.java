/*
 * Collects the target ids of every ads-hide briefcase in a list into a set, emitted once.
 */
package app.timeline;

import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.briefcase.Briefcase;


import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public final class HideBriefcaseIdsCollector implements Func1<List<Briefcase>, Observable<Set<String>>> {
    public static final HideBriefcaseIdsCollector INSTANCE = new HideBriefcaseIdsCollector();

    @Override
    public Observable<Set<String>> call(List<Briefcase> briefcases) {
        // ofType drops other briefcase types; the HashSet collapses duplicate target ids, and a
        // list with no ads-hide briefcases gives one empty set.
        return Observable.from(briefcases).ofType(AdsHideBriefcase.class)
                .map(AdsHideTargetId.INSTANCE)
                .toList()
                .map(HashSet::new);
    }
}
