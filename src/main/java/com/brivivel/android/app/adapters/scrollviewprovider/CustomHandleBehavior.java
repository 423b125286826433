/*
 * Drives the fast-scroll handle's animations. The scroller calls onHandleGrabbed and
 * onHandleReleased, and the behavior forwards them to a HandleAnimationManager built from two
 * animator resources. The manager holds one animator for each action, both aimed at the handle
 * view, and cancels one before starting the other.
 */
package com.brivivel.android.app.adapters.scrollviewprovider;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.view.View;

import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

/**
 * The fast-scroll handle plays its grab animation when it is held and its release animation when
 * it is let go.
 */
public class CustomHandleBehavior implements ViewBehavior {

    private final HandleAnimationManager animationManager;

    public CustomHandleBehavior(HandleAnimationManager animationManager) {
        this.animationManager = animationManager;
    }

    @Override
    public void onHandleGrabbed() {
        animationManager.onGrab();
    }

    @Override
    public void onHandleReleased() {
        animationManager.onRelease();
    }

    /**
     * Scrolling itself starts no animation; only grabbing and releasing the handle do.
     */
    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrollFinished() {
    }

    public static class HandleAnimationManager {

        private final Animator grabAnimator;
        private final Animator releaseAnimator;

        /**
         * Both animators are inflated once here, with the handle's context, and reused for every
         * grab and release.
         */
        private HandleAnimationManager(View handle, int grabAnimatorRes, int releaseAnimatorRes) {
            grabAnimator = AnimatorInflater.loadAnimator(handle.getContext(), grabAnimatorRes);
            grabAnimator.setTarget(handle);
            releaseAnimator = AnimatorInflater.loadAnimator(handle.getContext(), releaseAnimatorRes);
            releaseAnimator.setTarget(handle);
        }

        void onGrab() {
            // Cancelling the release animation first keeps the two animators from changing the
            // handle at the same time.
            releaseAnimator.cancel();
            grabAnimator.start();
        }

        void onRelease() {
            grabAnimator.cancel();
            releaseAnimator.start();
        }

        public static class Builder {
            private final View handle;
            private int grabAnimatorRes;
            private int releaseAnimatorRes;

            public Builder(View handle) {
                this.handle = handle;
            }

            public Builder withGrabAnimator(int grabAnimatorRes) {
                this.grabAnimatorRes = grabAnimatorRes;
                return this;
            }

            public Builder withReleaseAnimator(int releaseAnimatorRes) {
                this.releaseAnimatorRes = releaseAnimatorRes;
                return this;
            }

            /**
             * Both ids must be set first; an unset one stays 0, and loading it fails here.
             */
            public HandleAnimationManager build() {
                return new HandleAnimationManager(handle, grabAnimatorRes, releaseAnimatorRes);
            }
        }
    }
}
