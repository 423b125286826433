/*
 * Holds a collapsed/expanded flag for a toolbar title, starting collapsed, and turns each flip
 * into a call to onCollapsed or onExpanded. onUpdate polls the subclass's shouldCollapse and
 * animates only on a real change. setCollapsed forces a state and re-applies it without animation,
 * even when the state is unchanged.
 */
package com.brivivel.android.app.widget.behavior.animators;

import com.brivivel.android.app.widget.behavior.AnimatableAppBarBehavior;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AbstractCollapsibleTitleAnimator implements AnimatableAppBarBehavior.TitleAnimator {

    private final AtomicBoolean collapsed;

    public AbstractCollapsibleTitleAnimator() {
        this.collapsed = new AtomicBoolean(true);
    }

    public abstract boolean shouldCollapse();

    public abstract void onCollapsed(boolean animated);

    public abstract void onExpanded(boolean animated);

    private void onStateChanged(boolean animated) {
        if (collapsed.get()) {
            onCollapsed(animated);
        } else {
            onExpanded(animated);
        }
    }

    public boolean isCollapsed() {
        return collapsed.get();
    }

    @Override
    public boolean onUpdate() {
        boolean update = shouldCollapse();
        boolean wasCollapsed = !update;
        // compareAndSet(!update, update) succeeds only when the stored flag differs from the new
        // reading, so repeated polls with the same answer return false and fire no callback.
        boolean changed = collapsed.compareAndSet(wasCollapsed, update);
        if (changed) {
            onStateChanged(true);
        }
        return changed;
    }

    public void setCollapsed(boolean value) {
        collapsed.set(value);
        onStateChanged(false);
    }
}
