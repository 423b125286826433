/*
 * Collects the content ids of every content-hide briefcase in a list into a set, emitted once.
 */
package app.timeline;

import com.brivivel.android.app.model.briefcase.ContentHideBriefcase;
import com.brivivel.android.app.model.briefcase.Briefcase;


import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.functions.Func1;

public final class ContentHideIdsCollector implements Func1<List<Briefcase>, Observable<Set<String>>> {
    public static final ContentHideIdsCollector INSTANCE = new ContentHideIdsCollector();

    @Override
    public Observable<Set<String>> call(List<Briefcase> briefcases) {
        // ofType drops other briefcase types; the HashSet removes duplicate ids, and an empty list
        // still emits one empty set.
        return Observable.from(briefcases).ofType(ContentHideBriefcase.class)
                .map(ContentHideId.INSTANCE)
                .toList()
                .map(HashSet::new);
    }
}
