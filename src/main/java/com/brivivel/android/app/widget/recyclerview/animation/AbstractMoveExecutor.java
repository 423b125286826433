/*
 * Keeps the bookkeeping for a move animation around one MoveInfo: its single holder is the whole
 * animated list and the only holder the executor answers for. Subclasses add the animation and the
 * cancel handling.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.Collections;
import java.util.List;

/**
 * Base of a move animation: it animates the one holder of its MoveInfo.
 */
public abstract class AbstractMoveExecutor implements ItemAnimationExecutor {

    private final AbstractItemAnimationExecutorFactory.MoveInfo info;

    public AbstractMoveExecutor(AbstractItemAnimationExecutorFactory.MoveInfo info) {
        this.info = info;
    }

    public AbstractItemAnimationExecutorFactory.MoveInfo info() {
        return info;
    }

    @Override
    public List<ViewHolder> animatedHolders() {
        // A one-entry list that cannot be changed.
        return Collections.singletonList(info.holder());
    }

    @Override
    public boolean isForHolder(@NonNull ViewHolder holder) {
        return info.holder() == holder;
    }
}
