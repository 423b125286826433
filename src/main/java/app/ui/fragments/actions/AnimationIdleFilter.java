/*
 * Rx predicate that reports whether a RecyclerView is idle enough to touch.
 */
package app.ui.fragments.actions;

import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Func1;

public final class AnimationIdleFilter implements Func1 {
    public final RecyclerView recyclerView;

    public AnimationIdleFilter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object call(Object obj) {
        // True only when neither check holds; for example, not animating but still computing
        // layout gives false.
        return Boolean.valueOf(!(this.recyclerView.isAnimating() || this.recyclerView.isComputingLayout()));
    }
}
