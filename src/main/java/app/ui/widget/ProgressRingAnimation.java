/*
 * Computes each frame of one ring cycle, in one of two modes chosen by drawable.finishing.
 * Normally the end trim sweeps forward, the start trim chases it, and both the ring and the whole
 * drawable rotate. When finishing, the arc shrinks while the ring turns to the next rotation step.
 * Values are derived from the starting* snapshots, which the listener refreshes on every repeat.
 */
package app.ui.widget;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.brivivel.android.app.widget.MaterialProgressDrawable;

public class ProgressRingAnimation extends Animation {

    public final MaterialProgressDrawable drawable;
    public final MaterialProgressDrawable.Ring ring;

    public ProgressRingAnimation(MaterialProgressDrawable drawable, MaterialProgressDrawable.Ring ring) {
        this.drawable = drawable;
        this.ring = ring;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (drawable.finishing) {
            MaterialProgressDrawable.Ring r = ring;
            // Next step above startingRotation; with startingRotation 0.5, floor(0.625) + 1 gives
            // 1.0.
            float targetRotation = (float) (Math.floor(r.startingRotation / 0.8F) + 1.0);
            // The start trim moves from startingStartTrim to startingEndTrim, collapsing the arc
            // as time reaches 1.
            float minRotation = r.startingStartTrim +
                    (r.startingEndTrim - r.startingStartTrim) * interpolatedTime;
            r.startTrim = minRotation;
            r.invalidate();
            float rot = r.startingRotation + ((targetRotation - r.startingRotation) * interpolatedTime);
            r.rotation = rot;
            r.invalidate();
        } else {
            MaterialProgressDrawable.Ring r = ring;
            // Smallest arc kept visible, derived from the stroke width and ring circumference
            float minArc = (float) Math.toRadians(r.strokeWidth / (r.centerRadius * 2 * Math.PI));
            float startingEndTrim = r.startingEndTrim;
            float startingStartTrim = r.startingStartTrim;
            float startingRotation = r.startingRotation;
            // The end trim leads by up to 0.8 minus minArc, so at least minArc of arc stays
            // between the trims.
            r.endTrim = MaterialProgressDrawable.END_INTERPOLATOR.getInterpolation(interpolatedTime)
                    * (0.8F - minArc) + startingEndTrim;
            r.invalidate();
            // The start trim follows over a full 0.8, closing the gap the end trim opened.
            r.startTrim = MaterialProgressDrawable.START_INTERPOLATOR.getInterpolation(interpolatedTime)
                    * 0.8F + startingStartTrim;
            r.invalidate();
            // The ring itself gains 0.25 rotation per cycle, on top of its starting value.
            r.rotation = 0.25F * interpolatedTime + startingRotation;
            r.invalidate();
            // Each cycle adds 144 degrees and rotationCount steps 0 to 4, so five cycles cover
            // 720; count 2 at time 0.5 gives 288 + 72 = 360.
            drawable.rotation = drawable.rotationCount / 5.0F * 720.0F + interpolatedTime * 144.0F;
            drawable.invalidateSelf();
        }
    }
}
