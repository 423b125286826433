/*
 * Binds the add-people button row: the button always shows the add_people string, and the item's
 * enabled flag only sets its opacity.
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

public final class AddParticipantViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty buttonView$delegate = ViewBinderKt.bindView(this, R.id.button);

    public AddParticipantViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // Throws ClassCastException for any other item type; afterwards an enabled item gets alpha
        // 1.0 and a disabled one 0.2, while nothing here changes whether the button responds to
        // clicks.
        ChatDetailsItem.AddParticipantItem item = (ChatDetailsItem.AddParticipantItem) data;
        ((TextView) this.buttonView$delegate.getValue(this, delegatedProperties[0])).setText(com.brivivel.conftgv0vh.R.string.add_people);
        ((TextView) this.buttonView$delegate.getValue(this, delegatedProperties[0])).setAlpha(item.getEnabled() ? 1.0f : 0.2f);
    }

    /**
     * Single metadata entry handed to the button delegate at index 0 on both reads in onBind.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(AddParticipantViewHolder.class, "textView", "getTextView()Landroid/widget/TextView;", 0))};
}
