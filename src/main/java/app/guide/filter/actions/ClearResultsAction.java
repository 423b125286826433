/*
 * Runnable that resets filtering: it clears the fragment's default filter, then pushes a default
 * filter into filterSubject.
 */
package app.guide.filter.actions;

import com.brivivel.android.app.fragments.guide.filter.BaseFilteredListFragment;

public final class ClearResultsAction implements Runnable {
    public final BaseFilteredListFragment fragment;

    @Override
    public void run() {
        fragment.createDefaultFilter().clear();
        // Emitting through filterSubject makes its subscribers recompute their results.
        fragment.filterSubject.onNext(fragment.createDefaultFilter());
    }

    public ClearResultsAction(BaseFilteredListFragment fragment) {
        this.fragment = fragment;
    }
}
