/*
 * Animates list item changes in two stages. First, each animate* callback ends any earlier
 * animation of its holder, sets the holder's starting state and queues it in a pending list. Then
 * runPendingAnimations moves each batch into a staged list and starts it once the earlier kinds
 * have finished. Holders that are animating sit in the public lists, endAnimation and
 * endAnimations cut any stage short, and dispatchFinishedWhenDone reports the end once every list
 * is empty.
 */
package com.brivivel.android.app.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.widget.DefaultItemAddListener;
import app.ui.widget.DefaultItemChangeNewListener;
import app.ui.widget.DefaultItemChangeOldListener;
import app.ui.widget.DefaultItemMoveListener;

/**
 * The list's default item animations (fade in, fade out, slide to the new place, cross-fade on
 * change), with the running animations open to the listeners in app.ui.widget that end them.
 * Pending animations run on runPendingAnimations: removals first, then moves and changes, then
 * additions.
 */
public class DefaultItemAnimator extends SimpleItemAnimator {

    /**
     * These are queued by the animate* calls and not yet started; runPendingAnimations empties all
     * four.
     */
    private final List<RecyclerView.ViewHolder> mPendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> mPendingAdditions = new ArrayList<>();
    private final List<MoveInfo> mPendingMoves = new ArrayList<>();
    private final List<ChangeInfo> mPendingChanges = new ArrayList<>();

    /**
     * These batches have been handed over by runPendingAnimations but are still waiting out their
     * delay. Each batch leaves its list when its delayed runnable starts, or shrinks as
     * endAnimation takes holders out.
     */
    private final List<List<MoveInfo>> mMovesList = new ArrayList<>();
    private final List<List<ChangeInfo>> mChangesList = new ArrayList<>();
    private final List<List<RecyclerView.ViewHolder>> mAdditionsList = new ArrayList<>();

    /**
     * These hold holders whose animation is under way. isRunning counts them, so each holder must
     * be removed when its animation ends or the finished signal never comes.
     */
    public final List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> mMoveAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();
    public final List<RecyclerView.ViewHolder> mChangeAnimations = new ArrayList<>();

    /**
     * The positions are the layout coordinates passed by RecyclerView, with fromX and fromY
     * already corrected for any translation the view had.
     */
    public static class MoveInfo {
        public final RecyclerView.ViewHolder holder;
        public final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public static class ChangeInfo {
        /**
         * The holders are not final: endAnimation nulls each side as it is ended, and the record
         * is dropped once both sides are null.
         */
        public RecyclerView.ViewHolder oldHolder, newHolder;
        public final int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                   int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public void runPendingAnimations() {
        // The flags are read before the lists are cleared, so the delays below still know which
        // kinds were queued.
        final boolean removals = !mPendingRemovals.isEmpty();
        final boolean moves = !mPendingMoves.isEmpty();
        final boolean changes = !mPendingChanges.isEmpty();
        final boolean additions = !mPendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        // Removals start at once, with no delay.
        for (RecyclerView.ViewHolder holder : mPendingRemovals) {
            animateRemoveImpl(holder);
        }
        mPendingRemovals.clear();

        // The copies let new animate* calls fill the pending lists again while these batches wait;
        // the staged lists hold the same copies, so endAnimation can find them.
        final List<MoveInfo> pendingMoves = new ArrayList<>(mPendingMoves);
        mPendingMoves.clear();
        final List<ChangeInfo> pendingChanges = new ArrayList<>(mPendingChanges);
        mPendingChanges.clear();
        final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>(mPendingAdditions);
        mPendingAdditions.clear();
        if (!pendingMoves.isEmpty()) {
            mMovesList.add(pendingMoves);
        }
        if (!pendingChanges.isEmpty()) {
            mChangesList.add(pendingChanges);
        }
        if (!pendingAdditions.isEmpty()) {
            mAdditionsList.add(pendingAdditions);
        }

        // Moves and changes wait for the removals; additions wait for all three.
        final long removeDuration = removals ? getRemoveDuration() : 0;
        // A kind that is absent adds no wait. With remove 100 ms, move 200 ms and change 300 ms,
        // moves and changes start at 100 ms and additions at 400 ms; with no removals, moves start
        // immediately.
        final long moveDuration = moves ? getMoveDuration() : 0;
        final long changeDuration = changes ? getChangeDuration() : 0;

        final Runnable movesAndChanges = () -> {
            // The batch leaves the staged lists as it starts, so endAnimation no longer looks for
            // it there.
            mMovesList.remove(pendingMoves);
            mChangesList.remove(pendingChanges);
            for (MoveInfo move : pendingMoves) {
                animateMoveImpl(move.holder, move.fromX, move.fromY, move.toX, move.toY);
            }
            for (ChangeInfo change : pendingChanges) {
                animateChangeImpl(change);
            }
        };
        final Runnable adds = () -> {
            mAdditionsList.remove(pendingAdditions);
            for (RecyclerView.ViewHolder holder : pendingAdditions) {
                animateAddImpl(holder);
            }
        };
        // The step is posted on the view of the first move, or of the first change when there are
        // no moves. With neither, the runnable is skipped, since it would have nothing to do.
        runAfter(pendingMoves.isEmpty() && pendingChanges.isEmpty() ? null : firstView(pendingMoves, pendingChanges),
                movesAndChanges, removeDuration);
        if (!pendingAdditions.isEmpty()) {
            // Additions are posted on their first holder's view, and their delay covers the
            // removals plus the longer of the moves and changes.
            runAfter(pendingAdditions.get(0).itemView, adds,
                    removeDuration + Math.max(moveDuration, changeDuration));
        }
    }

    private static View firstView(List<MoveInfo> moves, List<ChangeInfo> changes) {
        // Callers pass at least one move or change; for a change, the old holder is used when
        // present, otherwise the new one.
        if (!moves.isEmpty()) {
            return moves.get(0).holder.itemView;
        }
        final ChangeInfo change = changes.get(0);
        return (change.oldHolder != null ? change.oldHolder : change.newHolder).itemView;
    }

    private static void runAfter(View view, Runnable runnable, long delay) {
        if (view == null) {
            return;
        }
        // postOnAnimationDelayed runs the step on an animation frame after the delay; a zero delay
        // runs it right away within this call.
        if (delay > 0) {
            view.postOnAnimationDelayed(runnable, delay);
        } else {
            runnable.run();
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ending any earlier animation first resets the holder; the fade-out then waits for
        // runPendingAnimations.
        endAnimation(holder);
        mPendingRemovals.add(holder);
        return true;
    }

    private void animateRemoveImpl(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        // The holder is recorded as running before the animation starts, so isRunning stays true
        // until the end callback removes it.
        mRemoveAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                dispatchRemoveStarting(holder);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing the listener stops it from firing for later animations of the same
                // view, since a view reuses one animator. Alpha goes back to 1 so a recycled view
                // is not left invisible.
                animation.setListener(null);
                view.setAlpha(1);
                dispatchRemoveFinished(holder);
                mRemoveAnimations.remove(holder);
                dispatchFinishedWhenDone();
            }
        }).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        // The new item starts fully transparent and stays that way until its batch fades it in.
        holder.itemView.setAlpha(0);
        mPendingAdditions.add(holder);
        return true;
    }

    private void animateAddImpl(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        final ViewPropertyAnimator animation = view.animate();
        mAddAnimations.add(holder);
        animation.alpha(1).setDuration(getAddDuration())
                .setListener(new DefaultItemAddListener(this, holder, view, animation)).start();
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // Adding the current translation gives where the view really is on screen; for example,
        // fromX 100 with translationX 20 becomes 120.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        // With no distance to travel, the move is reported finished at once, and false tells
        // RecyclerView that no animation was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Offsetting by the negative distance keeps the view where it was drawn: moving from
            // 120 to 200 gives deltaX 80 and translationX -80, which the move later animates back
            // to 0.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        mPendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateMoveImpl(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        // Only the axes that moved are animated. The same animator then gets the duration and
        // listener, so both axes run together.
        if (deltaX != 0) {
            view.animate().translationX(0);
        }
        if (deltaY != 0) {
            view.animate().translationY(0);
        }
        final ViewPropertyAnimator animation = view.animate();
        mMoveAnimations.add(holder);
        animation.setDuration(getMoveDuration())
                .setListener(new DefaultItemMoveListener(this, holder, deltaX, view, deltaY, animation)).start();
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            // The same holder: a move, if anything.
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Translation and alpha are saved because endAnimation below may reset them, and the
        // change should continue from where the old view currently appears.
        final float prevTranslationX = oldHolder.itemView.getTranslationX();
        final float prevTranslationY = oldHolder.itemView.getTranslationY();
        final float prevAlpha = oldHolder.itemView.getAlpha();
        endAnimation(oldHolder);
        // The distance subtracts the old view's translation: fromX 0, toX 50 and translationX 10
        // give deltaX 40, so the new view starts at translationX -40.
        final int deltaX = (int) (toX - fromX - prevTranslationX);
        final int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        // With a null new holder, only the old view fades out.
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0);
        }
        mPendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    private void animateChangeImpl(ChangeInfo info) {
        if (info.oldHolder != null) {
            final View view = info.oldHolder.itemView;
            final ViewPropertyAnimator oldAnimation = view.animate().setDuration(getChangeDuration());
            mChangeAnimations.add(info.oldHolder);
            // The old view slides by the full distance from its layout position while it fades
            // out.
            oldAnimation.translationX(info.toX - info.fromX).translationY(info.toY - info.fromY).alpha(0)
                    .setListener(new DefaultItemChangeOldListener(this, info, oldAnimation, view)).start();
        }
        if (info.newHolder != null) {
            final View newView = info.newHolder.itemView;
            final ViewPropertyAnimator newAnimation = newView.animate();
            mChangeAnimations.add(info.newHolder);
            // The new view slides from its offset back to 0 while it fades in, so both views
            // travel the same path.
            newAnimation.translationX(0).translationY(0).setDuration(getChangeDuration()).alpha(1)
                    .setListener(new DefaultItemChangeNewListener(this, info, newAnimation, newView)).start();
        }
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        final View view = item.itemView;
        // Cancelling runs the listeners' end callbacks, which clear the running lists.
        view.animate().cancel();
        // The indices run backwards so that removing an entry does not skip the next one.
        for (int i = mPendingMoves.size() - 1; i >= 0; i--) {
            if (mPendingMoves.get(i).holder == item) {
                view.setTranslationY(0);
                view.setTranslationX(0);
                dispatchMoveFinished(item);
                mPendingMoves.remove(i);
            }
        }
        for (int i = mPendingChanges.size() - 1; i >= 0; i--) {
            final ChangeInfo change = mPendingChanges.get(i);
            if (change.oldHolder == item || change.newHolder == item) {
                endPendingChange(change, item);
                // A change record stays while either side is still pending and is dropped once
                // both sides have been ended.
                if (change.oldHolder == null && change.newHolder == null) {
                    mPendingChanges.remove(i);
                }
            }
        }
        for (int i = mMovesList.size() - 1; i >= 0; i--) {
            final List<MoveInfo> moves = mMovesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                if (moves.get(j).holder == item) {
                    view.setTranslationY(0);
                    view.setTranslationX(0);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                }
            }
            // Emptied batches are dropped so that isRunning does not count them.
            if (moves.isEmpty()) {
                mMovesList.remove(i);
            }
        }
        for (int i = mChangesList.size() - 1; i >= 0; i--) {
            final List<ChangeInfo> changes = mChangesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                final ChangeInfo change = changes.get(j);
                if (change.oldHolder == item || change.newHolder == item) {
                    endPendingChange(change, item);
                    if (change.oldHolder == null && change.newHolder == null) {
                        changes.remove(j);
                    }
                }
            }
            if (changes.isEmpty()) {
                mChangesList.remove(i);
            }
        }
        for (int i = mAdditionsList.size() - 1; i >= 0; i--) {
            final List<RecyclerView.ViewHolder> additions = mAdditionsList.get(i);
            // remove returns true only if the holder was in this batch, so only then is its alpha
            // restored and its end reported.
            if (additions.remove(item)) {
                view.setAlpha(1);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    mAdditionsList.remove(i);
                }
            }
        }
        // Holders still queued for removal or addition get full alpha back and are reported
        // finished, as if they had run.
        if (mPendingRemovals.remove(item)) {
            view.setAlpha(1);
            dispatchRemoveFinished(item);
        }
        if (mPendingAdditions.remove(item)) {
            view.setAlpha(1);
            dispatchAddFinished(item);
        }
        // Ending this holder may have been the last work left, so the overall end is checked here.
        dispatchFinishedWhenDone();
    }

    private void endPendingChange(ChangeInfo change, RecyclerView.ViewHolder item) {
        // The side that matches item is detached from the record and reset to rest, and
        // dispatchChangeFinished is told whether it was the old side.
        final boolean oldItem = change.oldHolder == item;
        if (oldItem) {
            change.oldHolder = null;
        } else {
            change.newHolder = null;
        }
        item.itemView.setAlpha(1);
        item.itemView.setTranslationX(0);
        item.itemView.setTranslationY(0);
        dispatchChangeFinished(item, oldItem);
    }

    @Override
    public boolean isRunning() {
        // This is true while anything is queued, staged or running.
        return !mPendingAdditions.isEmpty() || !mPendingChanges.isEmpty() || !mPendingMoves.isEmpty()
                || !mPendingRemovals.isEmpty() || !mMoveAnimations.isEmpty() || !mRemoveAnimations.isEmpty()
                || !mAddAnimations.isEmpty() || !mChangeAnimations.isEmpty()
                || !mMovesList.isEmpty() || !mChangesList.isEmpty() || !mAdditionsList.isEmpty();
    }

    /**
     * Tells the list that every animation is over once the last one has ended.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Every loop walks a copy, because endAnimation removes entries from the lists being
        // walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(mPendingAdditions)) {
            endAnimation(holder);
        }
        for (MoveInfo move : new ArrayList<>(mPendingMoves)) {
            endAnimation(move.holder);
        }
        for (ChangeInfo change : new ArrayList<>(mPendingChanges)) {
            if (change.oldHolder != null) {
                endAnimation(change.oldHolder);
            }
            if (change.newHolder != null) {
                endAnimation(change.newHolder);
            }
        }
        for (List<MoveInfo> moves : new ArrayList<>(mMovesList)) {
            for (MoveInfo move : new ArrayList<>(moves)) {
                endAnimation(move.holder);
            }
        }
        for (List<ChangeInfo> changes : new ArrayList<>(mChangesList)) {
            for (ChangeInfo change : new ArrayList<>(changes)) {
                if (change.oldHolder != null) {
                    endAnimation(change.oldHolder);
                }
                if (change.newHolder != null) {
                    endAnimation(change.newHolder);
                }
            }
        }
        for (List<RecyclerView.ViewHolder> additions : new ArrayList<>(mAdditionsList)) {
            for (RecyclerView.ViewHolder holder : new ArrayList<>(additions)) {
                endAnimation(holder);
            }
        }
        // Holders that are already animating have no staged entry left, so their animations are
        // cancelled directly on their views.
        for (List<RecyclerView.ViewHolder> running : Arrays.asList(mRemoveAnimations, mMoveAnimations, mAddAnimations,
                mChangeAnimations)) {
            for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
                holder.itemView.animate().cancel();
            }
        }
        // The finish is reported here unconditionally, even if nothing was running.
        dispatchAnimationsFinished();
    }
}
