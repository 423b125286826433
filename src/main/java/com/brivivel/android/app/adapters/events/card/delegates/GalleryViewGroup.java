/*
 * A horizontal item group for galleries that gives the base group its layout, a snap helper that
 * aligns items to the start, and the gap between items.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindDimen;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BaseHorizontalItemsGroup;
import com.brivivel.android.app.widget.behavior.BaseSnapHelper;
import com.brivivel.android.app.widget.behavior.StartSnapHelper;

public class GalleryViewGroup extends BaseHorizontalItemsGroup {
    /**
     * Filled in pixels from margin_small by the binding class, and it stays 0 until that binding
     * runs.
     */
    @BindDimen(R.dimen.margin_small)
    public int dividerLength;

    public GalleryViewGroup(Context context) {
        super(context);
    }

    public GalleryViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_gallery_group;
    }

    @Override
    public BaseSnapHelper createSnapHelper() {
        return new StartSnapHelper();
    }

    /**
     * Returns the bound margin, so the gap follows the dimension resource.
     */
    @Override
    public int getDividerLength() {
        return dividerLength;
    }
}
