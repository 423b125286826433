/*
 * Binds one representative row in the meet-now list: avatar, a status icon tinted by call state,
 * name, an optional position, and a meet button. The constructor hands touches on the container
 * around the button to a TouchRedirectListener built for the button. onBind fills every view from
 * the item's representative, and it disables and relabels the button when the row is the current
 * user. Views are read through delegated properties paired with descriptors in viewProperties.
 */
package app.adapters.meetnow.holders;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.meetnow.MeetNowListItem;
import com.brivivel.android.app.model.attendee.OrganizationRepresentativesKt;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.DimensionUtilsKt;
import com.brivivel.android.app.utils.TouchRedirectListener;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;
import com.google.android.material.button.MaterialButton;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;

public final class RepresentativeViewHolder extends BaseViewHolderKt<MeetNowListItem.RepresentativeItem> {

    public RepresentativeViewHolder(View itemView) {
        super(itemView);
        ((FrameLayout) meetButtonClickContainer.getValue(this, viewProperties[5])).setOnTouchListener(new TouchRedirectListener(getMeetButton()));
    }

    /**
     * Descriptors by index are 0 avatar, 1 status, 2 name, 3 position, 4 meet button and 5 click
     * container. The getValue calls in this class depend on this order.
     */
    public static final KProperty[] viewProperties = new KProperty[] {
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "imageView", "getImageView()Landroid/widget/ImageView;", 0)),
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "statusView", "getStatusView()Landroid/widget/ImageView;", 0)),
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "nameView", "getNameView()Landroid/widget/TextView;", 0)),
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "positionView", "getPositionView()Landroid/widget/TextView;", 0)),
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "meetButton", "getMeetButton()Lcom/google/android/material/button/MaterialButton;", 0)),
        Reflection.property1(new PropertyReference1Impl(RepresentativeViewHolder.class, "meetButtonClickContainer", "getMeetButtonClickContainer()Landroid/widget/FrameLayout;", 0))
    };

    public final ReadOnlyProperty imageView = ViewBinderKt.bindView(this, R.id.attendee_icon);

    public final ReadOnlyProperty statusView = ViewBinderKt.bindView(this, R.id.attendee_status);

    public final ReadOnlyProperty nameView = ViewBinderKt.bindView(this, R.id.attendee_name);

    public final ReadOnlyProperty positionView = ViewBinderKt.bindView(this, R.id.attendee_position);

    public final ReadOnlyProperty meetButton = ViewBinderKt.bindView(this, R.id.meet_button);

    public final ReadOnlyProperty meetButtonClickContainer = ViewBinderKt.bindView(this, R.id.meet_button_click_container);

    public final MaterialButton getMeetButton() {
        return (MaterialButton) meetButton.getValue(this, viewProperties[4]);
    }

    @Override
    public void onBind(MeetNowListItem.RepresentativeItem data) {
        MeetNowListItem.RepresentativeItem item = data;
        // Loads the representative's avatar with resize(avatarSize) into the icon view.
        AvatarLoader.with(getContext()).forItem(item.getRepresentative()).resize(avatarSize).into((ImageView) imageView.getValue(this, viewProperties[0]));
        ImageView statusIcon = (ImageView) statusView.getValue(this, viewProperties[1]);
        // Tint priority: available for a call gives green_apple, otherwise being on another call
        // gives salmon, otherwise rhino. Available wins if both checks are true.
        statusIcon.setImageTintList(ColorStateList.valueOf(OrganizationRepresentativesKt.isAvailableForCall(item.getRepresentative()) ? ContextCompat.getColor(getContext(), R.color.green_apple) : (OrganizationRepresentativesKt.isOnAnotherCall(item.getRepresentative()) ? ContextCompat.getColor(getContext(), R.color.salmon) : ContextCompat.getColor(getContext(), R.color.rhino))));
        ((TextView) nameView.getValue(this, viewProperties[2])).setText(item.getRepresentative().getName());
        CharSequence position = item.getRepresentative().getPosition();
        TextView positionTextView = (TextView) positionView.getValue(this, viewProperties[3]);
        positionTextView.setText(position);
        // The position is hidden when it is null, empty or only whitespace, so "  " gives GONE.
        // The text is set before this check in every case.
        boolean positionBlank = true;
        if (position != null && !StringsKt.isBlank(position)) {
            positionBlank = false;
        }
        positionTextView.setVisibility(positionBlank ? View.GONE : View.VISIBLE);
        MaterialButton button = getMeetButton();
        // For the current user (isMe), the button is disabled, shows the "you" string and gets 0
        // as its icon resource instead of the chevron. Other rows get an enabled "meet" button
        // with the chevron.
        button.setEnabled(!item.isMe());
        button.setText(item.isMe() ? R.string.you : R.string.meet);
        button.setIconResource(item.isMe() ? 0 : R.drawable.ic_chevron_down);
    }

    /**
     * 56 dp converted to pixels through dpToPx once per holder. Field initializers finish before
     * onBind can run, so declaring it after onBind is harmless.
     */
    public final int avatarSize = DimensionUtilsKt.dpToPx(56);
}
