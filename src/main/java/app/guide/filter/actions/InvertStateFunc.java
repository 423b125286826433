package app.guide.filter.actions;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func1;

/**
 * Shared stateless instance. It returns the negation of state.g as a Boolean.
 */
public final class InvertStateFunc implements Func1<RecyclerView.State, Object> {
    @Override
    public Object call(RecyclerView.State state) {
        return !state.g;
    }

    public static final InvertStateFunc INSTANCE = new InvertStateFunc();
}
