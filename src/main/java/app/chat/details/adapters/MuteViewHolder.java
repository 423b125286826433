/*
 * Binds a mute switch row: the switch label depends on whether the item is a channel, and its
 * checked state mirrors the item's muted flag.
 */
package app.chat.details.adapters;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class MuteViewHolder extends BaseViewHolderKt {
    /**
     * Delegate for the mute_unmute switch, read through getMuteView with entry 0 of
     * delegatedProperties.
     */
    public final ReadOnlyProperty muteSwitch$delegate = ViewBinderKt.bindView(this, R.id.mute_unmute);

    public MuteViewHolder(View itemView) {
        super(itemView);
    }

    public final SwitchCompat getMuteView() {
        return (SwitchCompat) muteSwitch$delegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void onBind(Object data) {
        ChatDetailsItem.MuteItem item = (ChatDetailsItem.MuteItem) data;
        SwitchCompat muteView = getMuteView();
        // isChannel() true picks mute_channel, otherwise mute_conversation; the text is resolved
        // through the item view's Context.
        muteView.setText(itemView.getContext().getString(item.isChannel() ? R.string.mute_channel : R.string.mute_conversation));
        // The checked state is set from getMuted() on every bind, so it tracks the item instead of
        // whatever state the switch last had.
        getMuteView().setChecked(item.getMuted());
    }

    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(MuteViewHolder.class, "muteView", "getMuteView()Landroidx/appcompat/widget/SwitchCompat;", 0))};
}
