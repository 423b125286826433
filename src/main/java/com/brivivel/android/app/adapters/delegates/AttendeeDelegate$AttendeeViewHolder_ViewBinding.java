/*
 * Binds an AttendeeViewHolder's photo, name, position and company views from its item view. It
 * also reads the large icon size in pixels into dSize. The parent binding sets up the inherited
 * followable fields first. unbind clears these four views, then calls the parent's unbind.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.brivivel.android.app.R;

public class AttendeeDelegate$AttendeeViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
    private AttendeeDelegate.AttendeeViewHolder target;

    public AttendeeDelegate$AttendeeViewHolder_ViewBinding(AttendeeDelegate.AttendeeViewHolder target, View source) {
        // Runs first, so the inherited fields are bound before the attendee-specific ones.
        super(target, source);

        this.target = target;

        // Each lookup throws if the item view lacks the id or the view is of another class.
        target.photo = Utils.castView(Utils.findRequiredView(source, R.id.photo_image_view, "field 'photo'"), R.id.photo_image_view, "field 'photo'", ImageView.class);
        target.name = Utils.castView(Utils.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'", TextView.class);
        target.position = Utils.castView(Utils.findRequiredView(source, R.id.position, "field 'position'"), R.id.position, "field 'position'", TextView.class);
        target.company = Utils.castView(Utils.findRequiredView(source, R.id.company, "field 'company'"), R.id.company, "field 'company'", TextView.class);
        // A dimension, not a view, so unbind has nothing to clear for it.
        target.dSize = source.getContext().getResources().getDimensionPixelSize(R.dimen.icon_large_size);
    }

    @Override
    public void unbind() {
        AttendeeDelegate.AttendeeViewHolder target = this.target;
        // On a second call this throws before super.unbind, so the parent bindings are left as
        // they are.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.photo = null;
        target.name = null;
        target.position = null;
        target.company = null;

        super.unbind();
    }
}
