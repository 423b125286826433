/*
 * Maps each animation kind to its default executor: change and move executors are built from their
 * recorded info objects, while add and remove executors need only the affected holder. Each call
 * returns a new executor instance.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public class DefaultItemAnimationExecutorFactory extends AbstractItemAnimationExecutorFactory {
    @Override
    public ItemAnimationExecutor newChangeExecutor(ChangeInfo changeInfo) {
        return new DefaultChangeExecutorImpl(changeInfo);
    }

    @Override
    public ItemAnimationExecutor newMoveExecutor(MoveInfo info) {
        return new DefaultMoveExecutorImpl(info);
    }

    @Override
    public ItemAnimationExecutor createAddExecutor(ViewHolder viewHolder) {
        return new DefaultAddExecutorImpl(viewHolder);
    }

    @Override
    public ItemAnimationExecutor createRemoveExecutor(ViewHolder viewHolder) {
        return new DefaultRemoveExecutorImpl(viewHolder);
    }
}
