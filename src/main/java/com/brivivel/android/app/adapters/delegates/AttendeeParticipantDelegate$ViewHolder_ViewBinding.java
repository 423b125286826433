/*
 * Wires an AttendeeParticipantDelegate.ViewHolder to its row layout. The constructor looks up four
 * views by id, casts each to its widget type and stores it in the holder's public fields, then
 * reads the large icon size in pixels into dSize. unbind later clears the view references and
 * marks the binding as used.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import butterknife.internal.Utils;

public class AttendeeParticipantDelegate$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private AttendeeParticipantDelegate.ViewHolder target;

    public AttendeeParticipantDelegate$ViewHolder_ViewBinding(final AttendeeParticipantDelegate.ViewHolder target, View view) {
        this.target = target;
        // findRequiredView throws an exception naming the field if the id is absent from the
        // layout, and castView throws if the found view is not an ImageView.
        target.participantIcon = Utils.castView(Utils.findRequiredView(view,
                R.id.participant_icon, "field 'participantIcon'"),
                R.id.participant_icon, "field 'participantIcon'", ImageView.class);
        target.participantName = Utils.castView(Utils.findRequiredView(view,
                R.id.participant_name, "field 'participantName'"),
                R.id.participant_name, "field 'participantName'", TextView.class);
        target.participantInfo = Utils.castView(Utils.findRequiredView(view,
                R.id.participant_info, "field 'participantInfo'"),
                R.id.participant_info, "field 'participantInfo'", TextView.class);
        target.participantSelector = Utils.castView(Utils.findRequiredView(view,
                R.id.participant_selector, "field 'participantSelector'"),
                R.id.participant_selector, "field 'participantSelector'", CheckBox.class);
        // dSize is a plain int read from resources, so unbind leaves it as it is.
        target.dSize = view.getContext().getResources().getDimensionPixelSize(R.dimen.icon_large_size);
    }

    @Override
    public void unbind() {
        AttendeeParticipantDelegate.ViewHolder target = this.target;
        // A second unbind call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.participantIcon = null;
        target.participantName = null;
        target.participantInfo = null;
        target.participantSelector = null;

    }
}
