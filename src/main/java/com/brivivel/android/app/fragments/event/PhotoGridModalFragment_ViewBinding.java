/*
 * Binds the photo grid fragment's view and spacing resource from its inflated root. The
 * constructor looks up the RecyclerView and reads the cell spacing in pixels, and unbind clears
 * the view reference. unbind may run only once per instance.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;

import app.util.MiscHelpers;

import butterknife.internal.Utils;

public class PhotoGridModalFragment_ViewBinding implements Unbinder {

    private PhotoGridModalFragment target;

    public PhotoGridModalFragment_ViewBinding(
            final PhotoGridModalFragment target,
            View source
    ) {
        this.target = target;

        target.photoGrid = Utils.castView(
                Utils.findRequiredView(
                        source,
                        R.id.recycler_view,
                        "field 'photoGrid'"
                ),
                R.id.recycler_view,
                "field 'photoGrid'",
                RecyclerView.class
        );
        // cellMargin holds the spacing in pixels from a dimension resource, resolved through the
        // source view rather than a Context.
        target.cellMargin = MiscHelpers.getDimensionPixelSize(source,
            R.dimen.photo_grid_between_cell_space);
    }

    @Override
    public void unbind() {
        final PhotoGridModalFragment target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of quietly
        // doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.photoGrid = null;
    }

}
