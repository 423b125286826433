package app.guide.filter.actions;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func1;

/**
 * Shared stateless instance. It returns the negation of state.didStructureChange() as a Boolean.
 */
public final class InvertStateFunc implements Func1<RecyclerView.State, Boolean> {
    @Override
    public Boolean call(RecyclerView.State state) {
        return !state.didStructureChange();
    }

    public static final InvertStateFunc INSTANCE = new InvertStateFunc();
}
