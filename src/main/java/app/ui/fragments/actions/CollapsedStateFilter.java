/*
 * Rx predicate that passes only search states equal to COLLAPSED.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.AbstractSearchableFragment;

import rx.functions.Func1;

public final class CollapsedStateFilter implements Func1 {
    /**
     * Stateless, so one shared instance serves every stream.
     */
    public static final CollapsedStateFilter INSTANCE = new CollapsedStateFilter();

    @Override
    public final Object call(Object state) {
        // Casting first means that a value which is not a SearchState throws instead of yielding
        // false.
        return Boolean.valueOf(((AbstractSearchableFragment.SearchState) state).equals(AbstractSearchableFragment.SearchState.COLLAPSED));
    }
}
