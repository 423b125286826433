package app.timeline;

import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;

import rx.functions.Func0;

/**
 * Check is list in group is not empty{@link Boolean}
 *
 */
public final class NonEmptyGroupCallable implements Func0<Boolean> {
    public final TimeLineDisplayGroup group;

    public NonEmptyGroupCallable(TimeLineDisplayGroup group) {
        this.group = group;
    }

    @Override
    public Boolean call() {
        // A null entry list throws NullPointerException instead of yielding false.
        return !group.entry.isEmpty();
    }
}
