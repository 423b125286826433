/*
 * Attaches the optional bookmark button of a BaseFollowableViewHolder, and detaches it again in
 * unbind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class BaseFollowableViewHolder_ViewBinding implements Unbinder {
    private BaseFollowableViewHolder target;

    public BaseFollowableViewHolder_ViewBinding(final BaseFollowableViewHolder target, View view) {
        this.target = target;
        // Uses plain findViewById rather than findRequiredView, so a layout without
        // bookmark_button leaves the field null instead of failing.
        target.favoriteButton = Utils.castView(view.findViewById(R.id.bookmark_button),
                R.id.bookmark_button, "field 'favoriteButton'",
                ImageView.class);
    }

    @Override
    public void unbind() {
        BaseFollowableViewHolder target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.favoriteButton = null;

    }
}
