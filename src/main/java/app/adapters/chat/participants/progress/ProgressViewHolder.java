/*
 * Binds a progress item in the participant list by giving its progress view a square size, with
 * the item's size used as both width and height. The view itself is reached through
 * getProgressView, which reads a property delegate bound to the progress_wheel id.
 */
package app.adapters.chat.participants.progress;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.chat.participants.ParticipantListItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.conftgv0vh.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

public final class ProgressViewHolder extends BaseViewHolderKt<ParticipantListItem.ProgressItem> {

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBind(ParticipantListItem.ProgressItem data) {
        // The same LayoutParams object is edited in place, so height and width both take
        // data.getSize(), for example 48 gives a 48 by 48 view.
        ViewGroup.LayoutParams layoutParams = getProgressView().getLayoutParams();
        layoutParams.height = data.getSize();
        layoutParams.width = data.getSize();
    }

    /**
     * Property delegate bound to the progress_wheel view of this holder; getProgressView reads it
     * with the KProperty below.
     */
    public final ReadOnlyProperty progressView = ViewBinderKt.bindView(this, R.id.progress_wheel);
    /**
     * Single-entry array whose element 0 is the property reference passed to the delegate's
     * getValue.
     */
    public static final KProperty[] progressViewProperties
            = {Reflection.property1(new PropertyReference1Impl(ProgressViewHolder.class, "progressView", "getProgressView()Lcom/brivivel/android/app/widget/progress/MaterialProgressView;", 0))};
    /**
     * The cast means the view under progress_wheel must be a MaterialProgressView, or a
     * ClassCastException follows.
     */
    public final MaterialProgressView getProgressView() { return (MaterialProgressView) progressView.getValue(this, progressViewProperties[0]); }
}
