/*
 * Binds the fragment's view fields from its root view and clears them on unbind. The constructor
 * looks up each required id, casts it to the field's type and resolves the timeline margin to
 * pixels.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.brivivel.android.app.widget.ProgressLayout;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.google.android.material.appbar.AppBarLayout;


public class AttendeeProfileFragment_ViewBinding implements Unbinder {

    private AttendeeProfileFragment target;

    public AttendeeProfileFragment_ViewBinding(AttendeeProfileFragment target,
                                               View source) {
        this.target = target;
        target.mRecyclerView =
                Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", ObservableRecyclerView.class);
        target.mSwipeLayout =
                Utils.castView(Utils.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'"), R.id.swipe_layout, "field 'mSwipeLayout'", SwipeRefreshLayout.class);
        target.mProgressLayout =
                Utils.castView(Utils.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'"), R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
        target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.appBar = Utils.castView(Utils.findRequiredView(source, R.id.appbar, "field 'appBar'"), R.id.appbar, "field 'appBar'", AppBarLayout.class);
        target.title =
                Utils.castView(Utils.findRequiredView(source, R.id.toolbar_title, "field 'title'"), R.id.toolbar_title, "field 'title'", CustomToolbarTitle.class);
        // Converted to whole pixels from the dimension resource. It is an int, so unbind leaves it
        // in place.
        target.mItemsMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.timeline_margin);
    }

    @Override
    public void unbind() {
        AttendeeProfileFragment target = this.target;
        // Unbinding twice throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.mProgressLayout = null;
        target.mToolbar = null;
        target.appBar = null;
        target.title = null;
    }
}
