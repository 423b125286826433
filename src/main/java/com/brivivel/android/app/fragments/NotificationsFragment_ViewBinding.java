/*
 * Binds NotificationsFragment's Butterknife fields to views of an inflated layout and later clears
 * them. The constructor finds each required view by id in the source view and casts it to the
 * field's type, and it also reads the refresh offset dimension. unbind may be called only once; it
 * nulls the view fields so the fragment holds no views after that.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.StickyHeaderLayout;
import com.brivivel.android.app.widget.progress.MaterialProgressView;

import butterknife.internal.Utils;

public class NotificationsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; null means the bindings are already cleared.
     */
    private NotificationsFragment target;

    @UiThread
    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        // Utils here is Butterknife's helper, not the app's Utils class; the quoted text names the
        // field in the error raised when the view is missing or of the wrong type.
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.stickyHeaderLayout = Utils.castView(Utils.findRequiredView(source, R.id.sticky_header_layout, "field 'stickyHeaderLayout'"), R.id.sticky_header_layout, "field 'stickyHeaderLayout'", StickyHeaderLayout.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // emptyView is a plain View, so it is not cast.
        target.emptyView = Utils.findRequiredView(source, R.id.empty_text, "field 'emptyView'");
        target.progressView = Utils.castView(Utils.findRequiredView(source, R.id.progress_wheel, "field 'progressView'"), R.id.progress_wheel, "field 'progressView'", MaterialProgressView.class);

        // Read as whole pixels from the source view's resources; being an int, it is left as it is
        // by unbind.
        target.refreshViewOffset = source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_extra_large);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationsFragment target = this.target;
        // A second call to unbind ends up here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so the binding marks itself done before the fragment's fields are reset.
        this.target = null;

        target.toolbar = null;
        target.stickyHeaderLayout = null;
        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.emptyView = null;
        target.progressView = null;

    }
}
