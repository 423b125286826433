/*
 * Binds a gallery group. The one-argument form uses the group as its own source view, and the
 * divider length is read as whole pixels from margin_small.
 */
package com.brivivel.android.app.adapters.events.card.delegates;

import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BaseHorizontalItemsGroup_ViewBinding;

public class GalleryViewGroup_ViewBinding extends BaseHorizontalItemsGroup_ViewBinding {

    public GalleryViewGroup_ViewBinding(GalleryViewGroup target) {
        this(target, target);
    }

    public GalleryViewGroup_ViewBinding(GalleryViewGroup target, View source) {
        super(target, source);
        target.dividerLength = source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small);
    }
}
