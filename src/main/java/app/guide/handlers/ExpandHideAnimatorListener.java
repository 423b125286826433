/*
 * Once the show-more fade-out ends, takes the view out of layout and puts its alpha back to fully
 * opaque.
 */
package app.guide.handlers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.brivivel.android.app.fragments.guide.DescriptionViewHolder;

public class ExpandHideAnimatorListener extends AnimatorListenerAdapter {
    public final DescriptionViewHolder holder;

    public ExpandHideAnimatorListener(DescriptionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        holder.mDescriptionShowMore.setVisibility(View.GONE);
        // The fade leaves the view transparent, so without this reset the view would stay
        // invisible if it were later made visible again.
        holder.mDescriptionShowMore.setAlpha(1.0F);
    }
}
