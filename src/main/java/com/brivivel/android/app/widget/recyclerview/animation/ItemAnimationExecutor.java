package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import java.util.List;

import rx.functions.Action1;

/**
 * Runs one item animation (add, remove, move or change) for the holders it was made for.
 */
public interface ItemAnimationExecutor {

    /**
     * Puts the views in their start state; false when there is nothing to animate.
     */
    boolean onPrepareForAnimation();

    void animate(long duration, Action1<ViewHolder> onStart, Action1<ViewHolder> onEnd);

    List<ViewHolder> animatedHolders();

    boolean isForHolder(@NonNull ViewHolder holder);

    /**
     * Puts the holder's view back after a cancelled animation; true when it was this executor's.
     */
    boolean onAnimationCanceled(@NonNull ViewHolder holder);
}
