/*
 * Fills a participants footer row with a see-all label that includes the item's participant count.
 */
package app.chat.details.adapters;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.details.ChatDetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ParticipantsFooterViewHolder extends BaseViewHolderKt {
    public final ReadOnlyProperty seeAllView$delegate = ViewBinderKt.bindView(this, R.id.see_all);

    public ParticipantsFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(Object data) {
        // Other item types cause ClassCastException at this cast.
        ChatDetailsItem.ParticipantsFooterItem item = (ChatDetailsItem.ParticipantsFooterItem) data;
        TextView textView = (TextView) this.seeAllView$delegate.getValue(this, delegatedProperties[0]);
        // The count is boxed as the single format argument; for example, 12 participants yield
        // see_all_d formatted with 12.
        textView.setText(itemView.getContext().getString(R.string.see_all_d, Integer.valueOf(item.getParticipantsCount())));
    }

    /**
     * Metadata passed at index 0 to the see_all delegate read in onBind.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ParticipantsFooterViewHolder.class, "countView", "getCountView()Landroid/widget/TextView;", 0))};
}
