package com.brivivel.android.app.timelinehandlers;

import android.view.View;
import android.widget.ImageView;

import butterknife.Action;

import java.util.List;

/**
 * Butterknife action applied to each icon view with its index. Every view must be an
 * ImageView.
 */
public final class RecentAttendeesVisibilityAction implements Action {
    public final List items;

    // Fewer than three items show only the first icon, fewer than five show three, otherwise all.
    @Override
    public final void apply(View view, int index) {
        ImageView imageView = (ImageView) view;
        int size = items.size();
        // For example, with 4 items icons 0 to 2 show and the rest are hidden.
        int visibility = View.GONE;
        if (size < 3) {
            if (index == 0) {
                visibility = View.VISIBLE;
            }
            imageView.setVisibility(visibility);
        } else if (items.size() < 5) {
            if (index < 3) {
                visibility = View.VISIBLE;
            }
            imageView.setVisibility(visibility);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    public RecentAttendeesVisibilityAction(List items) {
        this.items = items;
    }
}
