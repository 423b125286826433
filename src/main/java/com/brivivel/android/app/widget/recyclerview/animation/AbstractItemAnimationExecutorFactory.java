/*
 * Declares the four executor makers that CustomItemAnimator calls, one for each kind of animation.
 * It also holds the two value classes that the animator builds for moves and changes before
 * calling the makers. Both value classes are immutable: every field is final and set once in the
 * constructor, and each accessor only returns a field.
 */
package com.brivivel.android.app.widget.recyclerview.animation;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

/**
 * Makes the executors that an item animator runs, one per animated change.
 */
public abstract class AbstractItemAnimationExecutorFactory {

    /**
     * CustomItemAnimator treats a null return, or an executor whose preparation returns false, as
     * no animation and reports the item finished at once.
     */
    public abstract ItemAnimationExecutor newChangeExecutor(ChangeInfo changeInfo);

    public abstract ItemAnimationExecutor newMoveExecutor(MoveInfo info);

    public abstract ItemAnimationExecutor createAddExecutor(ViewHolder viewHolder);

    public abstract ItemAnimationExecutor createRemoveExecutor(ViewHolder viewHolder);

    /**
     * An item that moved from one position on screen to another.
     */
    public static class MoveInfo {
        /**
         * These are the coordinates that CustomItemAnimator receives in animateMove, passed on
         * unchanged.
         */
        private final ViewHolder holder;
        private final int fromX;
        private final int fromY;
        private final int toX;
        private final int toY;

        public MoveInfo(ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public ViewHolder holder() {
            return holder;
        }

        public int fromX() {
            return fromX;
        }

        public int fromY() {
            return fromY;
        }

        public int toX() {
            return toX;
        }

        public int toY() {
            return toY;
        }
    }

    /**
     * An item whose content changed; the old and the new holder may differ, and either may be null.
     */
    public static class ChangeInfo {
        /**
         * Either holder may be null, and both may be the same object; AbstractChangeExecutor
         * checks each one before using it.
         */
        private final ViewHolder oldHolder;
        private final ViewHolder newHolder;
        private final int fromX;
        private final int fromY;
        private final int toX;
        private final int toY;

        public ChangeInfo(ViewHolder oldHolder, ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

        public ViewHolder oldHolder() {
            return oldHolder;
        }

        public ViewHolder newHolder() {
            return newHolder;
        }

        public int fromX() {
            return fromX;
        }

        public int fromY() {
            return fromY;
        }

        public int toX() {
            return toX;
        }

        public int toY() {
            return toY;
        }
    }
}
