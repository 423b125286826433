/*
 * Keeps the bookkeeping for a change animation around one ChangeInfo. It reports which holders are
 * animated and which holder a call is about, and picks which reset method runs when the animator
 * cancels one of them. Subclasses supply the animation itself and the two resets.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of a change animation: it animates the old and the new holder of its ChangeInfo and puts
 * each back through resetOldHolder / resetNewHolder when cancelled.
 */
public abstract class AbstractChangeExecutor implements ItemAnimationExecutor {

    private final AbstractItemAnimationExecutorFactory.ChangeInfo info;

    public AbstractChangeExecutor(AbstractItemAnimationExecutorFactory.ChangeInfo info) {
        this.info = info;
    }

    public AbstractItemAnimationExecutorFactory.ChangeInfo info() {
        return info;
    }

    public abstract void resetOldHolder(@NonNull ViewHolder holder);

    public abstract void resetNewHolder(@NonNull ViewHolder holder);

    @Override
    public List<ViewHolder> animatedHolders() {
        // Holds the old holder, then the new one, and leaves out either when it is null, so the
        // list has zero to two entries.
        final List<ViewHolder> holders = new ArrayList<>(2);
        if (info.oldHolder() != null) {
            holders.add(info.oldHolder());
        }
        if (info.newHolder() != null) {
            holders.add(info.newHolder());
        }
        return holders;
    }

    @Override
    public boolean isForHolder(@NonNull ViewHolder holder) {
        return info.oldHolder() == holder || info.newHolder() == holder;
    }

    @Override
    public boolean onAnimationCanceled(@NonNull ViewHolder holder) {
        // The old holder is checked first, so a holder that is both old and new gets only
        // resetOldHolder.
        if (info.oldHolder() == holder) {
            resetOldHolder(holder);
            return true;
        }
        if (info.newHolder() == holder) {
            resetNewHolder(holder);
            return true;
        }
        return false;
    }
}
