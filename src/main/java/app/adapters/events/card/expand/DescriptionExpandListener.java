/*
 * Click listener that opens a description's expandable panel on the held view holder and fades out
 * a separate view over 300 ms.
 */
package app.adapters.events.card.expand;

import android.view.View;

import com.brivivel.android.app.adapters.events.card.delegates.BaseDescriptionViewHolder;
import com.brivivel.android.app.utils.AnimationUtils;

public final class DescriptionExpandListener implements View.OnClickListener {
    public final BaseDescriptionViewHolder holder;
    public final View fadeView;

    public DescriptionExpandListener(BaseDescriptionViewHolder holder, View fadeView) {
        this.holder = holder;
        this.fadeView = fadeView;
    }

    // Expands the panel, fades out the given view and stops further clicks.
    @Override
    public void onClick(View v) {
        holder.vExpandablePanel.expand();
        AnimationUtils.fadeOut(fadeView).setDuration(300).start();
        // Disabling the clicked view after the animation starts keeps repeat taps from running
        // expand and fade again on this view.
        v.setClickable(false);
    }
}
