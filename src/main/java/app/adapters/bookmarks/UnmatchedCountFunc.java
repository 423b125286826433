/*
 * Counts the entries of a list that are absent from the given id set.
 */
package app.adapters.bookmarks;

import java.util.List;
import java.util.Set;

import rx.functions.Func1;

public final class UnmatchedCountFunc implements Func1<List<String>, Integer> {
    public final Set<String> ids;

    public UnmatchedCountFunc(Set<String> ids) {
        this.ids = ids;
    }

    @Override
    public Integer call(List<String> briefcaseIDs) {
        int count = 0;
        // Duplicates are counted each time: list [a, a, b] with ids {b} gives 2, and an empty list
        // gives 0.
        for (String id : briefcaseIDs) {
            if (!ids.contains(id)) {
                count++;
            }
        }
        return count;
    }
}
