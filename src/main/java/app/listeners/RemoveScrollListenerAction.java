/*
 * Action that detaches the scroll listener from a horizontal card group when run; the group is
 * fixed at construction.
 */
package app.listeners;

import com.brivivel.android.app.widget.HorizontalCardsGroup;

import rx.functions.Action0;

public final class RemoveScrollListenerAction implements Action0 {
    public final HorizontalCardsGroup group;

    public RemoveScrollListenerAction(HorizontalCardsGroup group) {
        this.group = group;
    }

    @Override
    public final void call() {
        group.removeOnScrollListener();
    }
}
