/*
 * Sets the ring up for its next cycle each time the animation repeats. It saves the current trims
 * and rotation as the new starting values, moves to the next color and sets the start trim to the
 * end trim. It then either leaves finishing mode or advances the five-step rotation count.
 */
package app.ui.widget;

import android.view.animation.Animation;

import com.brivivel.android.app.widget.MaterialProgressDrawable;

public class ProgressRingAnimationListener implements Animation.AnimationListener {

    public final MaterialProgressDrawable drawable;
    public final MaterialProgressDrawable.Ring ring;

    public ProgressRingAnimationListener(MaterialProgressDrawable drawable,
                                         MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // ProgressRingAnimation uses this count for the drawable's rotation, so each run starts
        // from zero.
        drawable.rotationCount = 0.0f;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // ProgressRingAnimation interpolates from these starting values, so they must capture
        // where the last cycle stopped.
        ring.startingStartTrim = ring.startTrim;
        ring.startingEndTrim = ring.endTrim;
        ring.startingRotation = ring.rotation;
        // The color index wraps: with 3 colors, index 2 goes back to 0.
        ring.colorIndex = (ring.colorIndex + 1) % (ring.colors.length);
        ring.startTrim = ring.endTrim;
        ring.invalidate();
        if (drawable.finishing) {
            drawable.finishing = false;
            // Leaving finishing mode restores the 1333 ms cycle and hides the arrow.
            animation.setDuration(1333);
            ring.setShowArrow(false);
        } else {
            // The count cycles 0, 1, 2, 3, 4, 0.
            drawable.rotationCount = (drawable.rotationCount + 1f) % 5.0F;
        }
    }
}
