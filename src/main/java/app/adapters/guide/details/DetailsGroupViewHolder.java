/*
 * View holder for a group header row in the details list; it finds the header text view by id on
 * first use and sets it to the group item's title on each bind.
 */
package app.adapters.guide.details;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.details.DetailsItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.conftgv0vh.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;

public final class DetailsGroupViewHolder extends BaseViewHolderKt<DetailsItem.GroupItem> {

    /**
     * Delegate that resolves R.id.header_text_view when first read; getValue needs this holder and
     * a KProperty from the properties array.
     */
    public final ReadOnlyProperty headerTextView = ViewBinderKt.bindView(this, R.id.header_text_view);

    public DetailsGroupViewHolder(View itemView) {
        super(itemView);
    }

    @Override public void onBind(DetailsItem.GroupItem data) {
        ((TextView) headerTextView.getValue(this, properties[0])).setText(data.getTitle());
    }

    /**
     * Property metadata passed to the delegate's getValue; onBind reads index 0.
     */
    public static final KProperty[] properties = new KProperty[] {
            MiscHelpers.reflectProperty(DetailsGroupViewHolder.class, "textView",
                    "getTextView()Landroid/widget/TextView;", 0)};
}
