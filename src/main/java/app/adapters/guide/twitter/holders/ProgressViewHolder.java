/*
 * Binds a list row that shows a MaterialProgressView. onBind makes the view square using the
 * item's size, and setProgressVisible shows or hides it. The view is read through the bound
 * progressView property, together with the matching descriptor from viewProperties.
 */
package app.adapters.guide.twitter.holders;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.base.BaseViewHolderKt;
import com.brivivel.android.app.adapters.guide.twitter.TwitterItem;
import com.brivivel.android.app.utils.binding.ViewBinderKt;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.brivivel.conftgv0vh.R;

import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import app.util.MiscHelpers;

public final class ProgressViewHolder extends BaseViewHolderKt {

    public ProgressViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Descriptors handed to getValue, where index 0 belongs to progressView. A new bound view
     * needs an entry here and a matching index in its getValue calls.
     */
    public static final KProperty[] viewProperties = new KProperty[] {
        MiscHelpers.reflectProperty(ProgressViewHolder.class, "progressView", "getProgressView()Lcom/brivivel/android/app/widget/progress/MaterialProgressView;", 0)
    };

    public final ReadOnlyProperty progressView = ViewBinderKt.bindView(this, R.id.progress_wheel);

    public final void setProgressVisible(boolean visible) {
        MaterialProgressView materialProgressView = (MaterialProgressView) this.progressView.getValue(this, viewProperties[0]);
        if (visible) {
            materialProgressView.show(true);
        } else {
            materialProgressView.hide();
        }
    }

    @Override
    public void onBind(Object data) {
        ViewGroup.LayoutParams layoutParams = ((MaterialProgressView) this.progressView.getValue(this, viewProperties[0])).getLayoutParams();
        // The cast throws unless data is a TwitterItem.ProgressItem. Width and height both take
        // getSize(), so a size of 48 gives a 48 by 48 view.
        layoutParams.height = ((TwitterItem.ProgressItem) data).getSize();
        layoutParams.width = ((TwitterItem.ProgressItem) data).getSize();
    }
}
