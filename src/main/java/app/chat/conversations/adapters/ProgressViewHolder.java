/*
 * Binds a progress row by sizing its progress wheel: onBind casts the list item to its progress
 * variant and copies that item's size into both the height and the width of the wheel's layout
 * parameters.
 */
package app.chat.conversations.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.conversations.ConversationListItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.conftgv0vh.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ProgressViewHolder extends BaseViewHolderKt<ConversationListItem> {
    /**
     * Delegate that yields the progress_wheel view; getProgressView reads it with the first entry
     * of delegatedProperties.
     */
    public final ReadOnlyProperty progressWheel$delegate = ViewBinderKt.bindView(this, R.id.progress_wheel);

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    public final MaterialProgressView getProgressView() {
        return (MaterialProgressView) progressWheel$delegate.getValue(this, delegatedProperties[0]);
    }

    @Override
    public void onBind(ConversationListItem data) {
        // Throws ClassCastException if this holder is handed any item other than a ProgressItem.
        ConversationListItem.ProgressItem item = (ConversationListItem.ProgressItem) data;
        ViewGroup.LayoutParams layoutParams = getProgressView().getLayoutParams();
        layoutParams.height = item.getSize();
        layoutParams.width = item.getSize();
    }

    /**
     * Property metadata passed to the delegate's getValue; index 0 is the entry getProgressView
     * uses.
     */
    public static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ProgressViewHolder.class, "progressView", "getProgressView()Lcom/brivivel/android/app/widget/progress/MaterialProgressView;", 0))};
}
