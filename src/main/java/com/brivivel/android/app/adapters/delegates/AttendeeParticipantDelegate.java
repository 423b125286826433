/*
 * Binds Attendee list entries to a row that shows an avatar, a name, an optional position and
 * company line and a selection checkbox. All selection behaviour comes from a Selector that the
 * caller supplies. BaseGuideDelegate routes Attendee instances here and calls bindItem, and
 * onCreateViewHolder inflates the row. On each bind the row asks the Selector whether
 * multi-selection is on, whether the attendee is selected and whether it is selectable. A row
 * click goes to onToggleAttendee, whose result decides whether the checkbox flips.
 */
package com.brivivel.android.app.adapters.delegates;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;

import java.util.Locale;

/**
 * AdapterDelegate that displays an attendee in a list with selection controls
 */
public class AttendeeParticipantDelegate extends BaseGuideDelegate<Attendee,
        AttendeeParticipantDelegate.ViewHolder> {

    /**
     * This single cache belongs to the delegate and is handed to every avatar load, together with
     * that row's view holder.
     */
    private final AvatarLoader.Cache avatarCache = new AvatarLoader.Cache();

    private final Selector selector;
    private final boolean showCompany;
    private final boolean showPosition;

    public AttendeeParticipantDelegate(Selector selector,
                                       boolean showCompany,
                                       boolean showPosition) {
        super(Attendee.class);
        this.selector = selector;
        this.showPosition = showPosition;
        this.showCompany = showCompany;
    }

    @Override
    public void bindItem(ViewHolder viewHolder, Attendee attendee) {
        // attrs supplies the name, position and company used below.
        final BadgeAttributes attrs = attendee.badge().attrs();

        AvatarLoader.with(viewHolder.itemView.getContext())
                .forItem(attendee)
                .resize(viewHolder.dSize)
                .placeholderCache(avatarCache, viewHolder)
                .into(viewHolder.participantIcon);

        Utils.setValueOrHide(
                attrs.name(),
                viewHolder.participantName
        );

        // A disabled flag turns its part into an empty string, so the branches below treat it like
        // a missing value; TextUtils.isEmpty also counts null as empty.
        String position = showPosition ? attrs.position() : "";
        String company = showCompany ? attrs.company() : "";

        // Example: position "Engineer" with company "Acme" gives "Engineer, Acme". If only one of
        // them is non-empty, that one is shown alone. If both are empty, the view is removed from
        // the layout.
        if (TextUtils.isEmpty(position) && TextUtils.isEmpty(company)) {
            viewHolder.participantInfo.setVisibility(View.GONE);
        } else {
            // Each branch sets VISIBLE explicitly because a recycled holder may have been hidden
            // by an earlier bind.
            if (TextUtils.isEmpty(position)) {
                viewHolder.participantInfo.setVisibility(View.VISIBLE);
                viewHolder.participantInfo.setText(company);
            } else if (TextUtils.isEmpty(company)) {
                viewHolder.participantInfo.setVisibility(View.VISIBLE);
                viewHolder.participantInfo.setText(position);
            } else {
                viewHolder.participantInfo.setVisibility(View.VISIBLE);
                viewHolder.participantInfo.setText(
                        String.format(Locale.getDefault(),
                                "%s, %s",
                                position,
                                company));
            }
        }

        // The checked state is set again on every bind, so a recycled row never keeps the previous
        // attendee's check.
        if (selector.multiSelectionEnabled()) {
            viewHolder.participantSelector.setVisibility(View.VISIBLE);
            viewHolder.participantSelector.setChecked(selector.isAttendeeSelected(attendee));
        } else {
            viewHolder.participantSelector.setVisibility(View.GONE);
        }

        // Attendees that are not selectable are dimmed to 30% opacity but still receive clicks;
        // onToggleAttendee decides whether a toggle takes effect.
        viewHolder.itemView.setAlpha(selector.selectable(attendee) ? 1f : .3f);
        // bindListItem sets its own row listener after bindItem returns whenever a clickListener
        // is configured, and that listener replaces this one.
        viewHolder.itemView.setOnClickListener(v -> {
            if (selector.onToggleAttendee(attendee)) {
                // Only the visible checkbox is flipped here; the selection itself is kept by the
                // Selector.
                viewHolder.participantSelector.toggle();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // row still gets the parent's layout params.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(
                inflater.inflate(R.layout.adapter_item_attendee_participant,
                parent,
                false)
        );
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.participant_icon)
        public ImageView participantIcon;
        @BindView(R.id.participant_name)
        public TextView participantName;
        @BindView(R.id.participant_info)
        public TextView participantInfo;
        @BindView(R.id.participant_selector)
        public CheckBox participantSelector;

        @BindDimen(R.dimen.icon_large_size)
        public int dSize;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated view fields and dSize; this must happen before bindItem reads
            // them.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks supplied by the host. selectable controls dimming, multiSelectionEnabled shows the
     * checkboxes, isAttendeeSelected gives the checked state, and onToggleAttendee handles a row
     * click and returns whether the checkbox should flip.
     */
    public interface Selector {
        boolean selectable(Attendee attendee);
        boolean multiSelectionEnabled();
        boolean onToggleAttendee(Attendee attendee);
        boolean isAttendeeSelected(Attendee attendee);
    }
}
