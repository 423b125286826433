/*
 * Binds a message-status row. The status text goes into one TextView, and the text colour is
 * picked from the item's error flag. The label is reached twice through the same delegate and
 * $$delegatedProperties[0].
 */
package app.adapters.chat.viewholders;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.ChatItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.zoom.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;
import androidx.core.content.ContextCompat;

public final class StatusViewHolder extends BaseViewHolderKt {
    public static final KProperty[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(StatusViewHolder.class, "textView", "getTextView()Landroid/widget/TextView;", 0))};
    public final ReadOnlyProperty labelView$delegate = ViewBinderKt.bindView(this, R.id.label);

    public StatusViewHolder(View view) {
        super(view);
    }
    @Override
    public void onBind(Object data) {
        // Casts to ChatItem.MessageStatusItem, so other item types throw ClassCastException.
        onBind((ChatItem.MessageStatusItem) data);
    }

    public void onBind(ChatItem.MessageStatusItem messageStatusItem) {
        ((TextView) this.labelView$delegate.getValue(this, $$delegatedProperties[0])).setText(messageStatusItem.getText());
        // The colour is set on every bind, in both branches. A recycled holder that last showed an
        // error must be turned back to steel, and the other way round.
        TextView textView = (TextView) this.labelView$delegate.getValue(this, $$delegatedProperties[0]);
        // An error status is coloured salmon, any other status steel. The colour is resolved
        // through ContextCompat.getColor with the row's context.
        textView.setTextColor(ContextCompat.getColor(this.itemView.getContext(), messageStatusItem.getError() ? com.brivivel.conftgv0vh.R.color.salmon : com.brivivel.conftgv0vh.R.color.steel));
    }
}
