/*
 * Turns RecyclerView's animate calls into executors from the factory, parks them in four pending
 * lists, and starts them when runPendingAnimations is called. Each started executor goes into
 * running, and its holders go into runningHolders. A holder leaves runningHolders, with its finish
 * dispatched, either through the executor's end callback or through endAnimation. An executor
 * leaves running once none of its holders remains. isRunning looks only at the pending lists and
 * runningHolders, and dispatchFinishedWhenDone reports all animations finished whenever it finds
 * both empty.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * An item animator whose animations come from a factory of executors, one per change: removals
 * first, then moves and changes, then additions, as the default animator orders them.
 */
public class CustomItemAnimator extends SimpleItemAnimator {

    private final AbstractItemAnimationExecutorFactory factory;

    private final List<ItemAnimationExecutor> pendingRemovals = new ArrayList<>();
    private final List<ItemAnimationExecutor> pendingMoves = new ArrayList<>();
    private final List<ItemAnimationExecutor> pendingChanges = new ArrayList<>();
    private final List<ItemAnimationExecutor> pendingAdditions = new ArrayList<>();
    private final List<ItemAnimationExecutor> running = new ArrayList<>();
    private final List<ViewHolder> runningHolders = new ArrayList<>();

    public CustomItemAnimator(AbstractItemAnimationExecutorFactory factory) {
        this.factory = factory;
    }

    /**
     * An executor joins a pending list only if it exists and its preparation succeeds; the result
     * tells the caller whether to report the item finished right away.
     */
    private boolean prepare(ItemAnimationExecutor executor, List<ItemAnimationExecutor> pending) {
        if (executor != null && executor.onPrepareForAnimation()) {
            pending.add(executor);
            return true;
        }
        return false;
    }

    @Override
    public boolean animateRemove(ViewHolder holder) {
        // Ending any earlier animation first keeps a holder from being in two executors at once.
        endAnimation(holder);
        if (prepare(factory.createRemoveExecutor(holder), pendingRemovals)) {
            return true;
        }
        dispatchRemoveFinished(holder);
        // Returning false tells RecyclerView there is nothing pending for this item, because its
        // finish has already been dispatched.
        return false;
    }

    @Override
    public boolean animateAdd(ViewHolder holder) {
        endAnimation(holder);
        if (prepare(factory.createAddExecutor(holder), pendingAdditions)) {
            return true;
        }
        dispatchAddFinished(holder);
        return false;
    }

    @Override
    public boolean animateMove(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        endAnimation(holder);
        final AbstractItemAnimationExecutorFactory.MoveInfo info =
                new AbstractItemAnimationExecutorFactory.MoveInfo(holder, fromX, fromY, toX, toY);
        if (prepare(factory.newMoveExecutor(info), pendingMoves)) {
            return true;
        }
        dispatchMoveFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
        endAnimation(oldHolder);
        if (newHolder != null && newHolder != oldHolder) {
            endAnimation(newHolder);
        }
        final AbstractItemAnimationExecutorFactory.ChangeInfo info =
                new AbstractItemAnimationExecutorFactory.ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY);
        if (prepare(factory.newChangeExecutor(info), pendingChanges)) {
            return true;
        }
        // Without an executor, the old holder is reported as the old item and a distinct new
        // holder as the new item; a shared holder is reported only once.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Every pending executor starts in this one call, each with the duration for its kind;
        // removals are only started first, not delayed before the others.
        runAll(pendingRemovals, getRemoveDuration());
        runAll(pendingMoves, getMoveDuration());
        runAll(pendingChanges, getChangeDuration());
        runAll(pendingAdditions, getAddDuration());
    }

    private void runAll(List<ItemAnimationExecutor> pending, long duration) {
        // Copying and clearing before animate runs leaves the pending list empty, even if an end
        // callback fires straight away and checks isRunning.
        final List<ItemAnimationExecutor> executors = new ArrayList<>(pending);
        pending.clear();
        for (final ItemAnimationExecutor executor : executors) {
            running.add(executor);
            for (ViewHolder holder : executor.animatedHolders()) {
                if (holder != null) {
                    runningHolders.add(holder);
                }
            }
            executor.animate(duration, holder -> { }, holder -> onFinished(executor, holder));
        }
    }

    private void onFinished(ItemAnimationExecutor executor, ViewHolder holder) {
        // A holder that has already finished or been cancelled is no longer in the list, so a
        // second end for it dispatches nothing.
        if (!runningHolders.remove(holder)) {
            return;
        }
        dispatchAnimationFinished(holder);
        if (!hasRunningHolder(executor)) {
            // For example, a change executor animating A and B stays in running after A ends, and
            // leaves once B ends too.
            running.remove(executor);
        }
        dispatchFinishedWhenDone();
    }

    private boolean hasRunningHolder(ItemAnimationExecutor executor) {
        for (ViewHolder holder : runningHolders) {
            if (executor.isForHolder(holder)) {
                return true;
            }
        }
        return false;
    }

    private void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimation(@NonNull ViewHolder holder) {
        holder.itemView.animate().cancel();
        for (List<ItemAnimationExecutor> pending : lists()) {
            // Walking backwards lets entries be removed without skipping the next one.
            for (int i = pending.size() - 1; i >= 0; i--) {
                final ItemAnimationExecutor executor = pending.get(i);
                if (executor.isForHolder(holder)) {
                    executor.onAnimationCanceled(holder);
                    pending.remove(i);
                    // A pending executor never started, so every holder it holds is reported
                    // finished, including the other holder of a change.
                    for (ViewHolder animated : executor.animatedHolders()) {
                        if (animated != null) {
                            dispatchAnimationFinished(animated);
                        }
                    }
                }
            }
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            final ItemAnimationExecutor executor = running.get(i);
            // Only a holder still in runningHolders is cancelled, so an animation that has already
            // ended is not reset or reported again.
            if (executor.isForHolder(holder) && runningHolders.contains(holder)) {
                executor.onAnimationCanceled(holder);
                onFinished(executor, holder);
            }
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        for (List<ItemAnimationExecutor> pending : lists()) {
            // The loops walk copies because endAnimation removes entries from these lists and from
            // runningHolders.
            for (ItemAnimationExecutor executor : new ArrayList<>(pending)) {
                for (ViewHolder holder : executor.animatedHolders()) {
                    if (holder != null) {
                        endAnimation(holder);
                    }
                }
            }
        }
        for (ViewHolder holder : new ArrayList<>(runningHolders)) {
            endAnimation(holder);
        }
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        for (List<ItemAnimationExecutor> pending : lists()) {
            if (!pending.isEmpty()) {
                return true;
            }
        }
        // A started executor counts only through its holders; the running list itself is not
        // consulted.
        return !runningHolders.isEmpty();
    }

    private List<List<ItemAnimationExecutor>> lists() {
        final List<List<ItemAnimationExecutor>> lists = new ArrayList<>(4);
        lists.add(pendingRemovals);
        lists.add(pendingMoves);
        lists.add(pendingChanges);
        lists.add(pendingAdditions);
        return lists;
    }
}
