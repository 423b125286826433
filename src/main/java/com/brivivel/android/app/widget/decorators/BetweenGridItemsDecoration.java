/*
 * Sets item offsets for a GridLayoutManager so that every gap between columns is equal, splitting
 * each gap between its two neighbouring cells by column index. Other layout managers and items
 * without a position get no offset.
 */
package com.brivivel.android.app.widget.decorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal spaces between the cells of a grid, and around it too when includeEdge is set; every cell
 * keeps the same width.
 */
public class BetweenGridItemsDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final boolean includeEdge;

    public BetweenGridItemsDecoration(int spacing, boolean includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (position == RecyclerView.NO_POSITION || !(layoutManager instanceof GridLayoutManager)) {
            outRect.setEmpty();
            return;
        }
        final int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        // The column comes from the position alone, so each item is taken to fill a single span.
        final int column = position % spanCount;
        if (includeEdge) {
            // With spacing 12 and 3 columns, columns 0, 1 and 2 get left/right of 12/4, 8/8 and
            // 4/12. Every inner gap is then 12 and every cell gives up 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        } else {
            // Without edges the same grid gives 0/8, 4/4 and 8/0: inner gaps are 12, outer edges
            // 0, and each cell gives up 8.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.top = position >= spanCount ? spacing : 0;
            outRect.bottom = 0;
        }
    }
}
