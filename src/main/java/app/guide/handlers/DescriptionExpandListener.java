/*
 * Expands a collapsed description on click: the expandable layout opens, and the show-more view
 * fades out over 300 ms, after which ExpandHideAnimatorListener hides it.
 */
package app.guide.handlers;

import android.animation.ObjectAnimator;
import android.view.View;

import com.brivivel.android.app.fragments.guide.DescriptionViewHolder;
import com.brivivel.android.app.utils.AnimationUtils;

public final class DescriptionExpandListener implements View.OnClickListener {
    public final DescriptionViewHolder holder;

    public DescriptionExpandListener(DescriptionViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.mExpandableDescriptionLayout.expand();
        ObjectAnimator animator = AnimationUtils.fadeOut(holder.mDescriptionShowMore);
        // The end listener removes the faded view from layout and restores its alpha once the fade
        // finishes.
        animator.addListener(new ExpandHideAnimatorListener(holder));
        animator.setDuration(300L).start();
        // Clickability moves from the expandable layout to the description view once the
        // description is expanded.
        holder.mExpandableDescriptionLayout.setClickable(false);
        holder.mDescriptionView.setClickable(true);
    }
}
