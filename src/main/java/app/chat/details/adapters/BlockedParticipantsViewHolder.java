/*
 * Shows how many participants are blocked on the button row by formatting the item's count into
 * the blocked_people string resource.
 */
package app.chat.details.adapters;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.zoom.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class BlockedParticipantsViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty buttonView$delegate = ViewBinderKt.bindView(this, R.id.button);

    public BlockedParticipantsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // Any item that is not a BlockedParticipantsItem makes this cast throw ClassCastException.
        ChatDetailsItem.BlockedParticipantsItem item = (ChatDetailsItem.BlockedParticipantsItem) data;
        TextView textView = (TextView) this.buttonView$delegate.getValue(this, delegatedProperties[0]);
        // The count is boxed into the format arguments; a count of 3 is substituted into
        // blocked_people as 3, and 0 is shown as 0 rather than hiding the row.
        textView.setText(itemView.getContext().getString(com.brivivel.conftgv0vh.R.string.blocked_people, new Object[]{Integer.valueOf(item.getParticipantsCount())}));
    }

    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(BlockedParticipantsViewHolder.class, "textView", "getTextView()Landroid/widget/TextView;", 0))};
}
