/*
 * Rx predicate on RecyclerView layout state.
 */
package app.ui.fragments.actions;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func1;

public final class ScrollIdleFilter implements Func1 {
    public static final ScrollIdleFilter INSTANCE = new ScrollIdleFilter();

    @Override
    public final Object call(Object state) {
        // Passes a state only when the adapter structure did not change in that layout pass.
        return Boolean.valueOf(!((RecyclerView.State) state).didStructureChange());
    }
}
