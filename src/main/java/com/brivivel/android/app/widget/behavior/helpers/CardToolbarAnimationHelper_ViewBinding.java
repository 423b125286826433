/*
 * Binds CardToolbarAnimationHelper's four view fields from a source view by id, as
 * ButterKnife.bind does for that class, and clears them again on unbind. Each lookup goes through
 * findRequiredView and castView, so a missing view or one of the wrong type fails binding with a
 * message naming the field.
 */
package com.brivivel.android.app.widget.behavior.helpers;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import butterknife.internal.Utils;

public class CardToolbarAnimationHelper_ViewBinding implements Unbinder {
    private CardToolbarAnimationHelper target;

    public CardToolbarAnimationHelper_ViewBinding(CardToolbarAnimationHelper target, View source) {
        this.target = target;

        target.appBarLayout = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appBarLayout'"), R.id.appbar,
                "field 'appBarLayout'", AppBarLayout.class);
        target.toolbarFrame = Utils.castView(Utils.findRequiredView(source, R.id.toolbar_frame, "field 'toolbarFrame'"), R.id.toolbar_frame,
                "field 'toolbarFrame'", FrameLayout.class);
        target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'",
                Toolbar.class);
        target.toolbarLayout = Utils.castView(Utils.findRequiredView(source, R.id.collapsing_toolbar, "field 'toolbarLayout'"),
                R.id.collapsing_toolbar, "field 'toolbarLayout'", CollapsingToolbarLayout.class);

        // The layout must also contain a RecyclerView with id recycler_view, or binding fails.
        RecyclerView recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CardToolbarAnimationHelper target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.appBarLayout = null;
        target.toolbarFrame = null;
        target.toolbar = null;
        target.toolbarLayout = null;
    }
}
