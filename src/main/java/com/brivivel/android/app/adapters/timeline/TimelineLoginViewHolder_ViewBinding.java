/*
 * Wires the create-profile button of a TimelineLoginViewHolder to its onClick through
 * ButterKnife's DebouncingOnClickListener, which drops rapid repeat clicks. unbind detaches the
 * listener and drops the view.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TimelineLoginViewHolder_ViewBinding
implements Unbinder {
    private View view7f0a0310;
    private TimelineLoginViewHolder target;

    public TimelineLoginViewHolder_ViewBinding(final TimelineLoginViewHolder timelineLoginViewHolder, View view) {
        this.target = timelineLoginViewHolder;
        view = Utils.findRequiredView(view, R.id.create_profile_button, "method 'onClick'");
        // Kept so that unbind can remove the listener from the same view.
        this.view7f0a0310 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){

            @Override
            public void doClick(View view) {
                timelineLoginViewHolder.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) {
            // Unbinding twice throws, because target is already null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        this.view7f0a0310.setOnClickListener(null);
        this.view7f0a0310 = null;
    }

}
