package com.brivivel.android.app.fragments.event;

import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.widget.decorators.BetweenGridItemsDecoration;

/**
 * A photo gallery opened on its own (from its feature or an event card): the gallery's photo grid,
 * with cellMargin between the photos.
 */
public class PhotoGridModalFragment extends PhotoGalleryFragment {

    public int cellMargin;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoGrid.addItemDecoration(new BetweenGridItemsDecoration(cellMargin, false));
    }
}
