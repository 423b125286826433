/*
 * Labels the leave button of a chat-details list according to whether the bound item is a channel.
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

public final class LeaveViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty buttonView$delegate = ViewBinderKt.bindView(this, R.id.button);

    public LeaveViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // A non-LeaveItem throws ClassCastException here; isChannel() true selects leave_channel,
        // false selects leave_conversation, and setText takes the resource id directly.
        ChatDetailsItem.LeaveItem item = (ChatDetailsItem.LeaveItem) data;
        ((TextView) this.buttonView$delegate.getValue(this, delegatedProperties[0])).setText(item.isChannel() ? com.brivivel.conftgv0vh.R.string.leave_channel : com.brivivel.conftgv0vh.R.string.leave_conversation);
    }

    /**
     * Metadata entry 0 is the one passed to the button delegate in onBind.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(LeaveViewHolder.class, "textView", "getTextView()Landroid/widget/TextView;", 0))};
}
