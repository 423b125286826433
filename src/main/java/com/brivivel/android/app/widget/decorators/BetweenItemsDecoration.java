package com.brivivel.android.app.widget.decorators;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves a space after each item but the last (below it, or beside it in a horizontal list);
 * with a tolerance, only after the items that it accepts.
 */
public class BetweenItemsDecoration extends RecyclerView.ItemDecoration {

    /**
     * Decides, by adapter position, whether the item gets the space after it.
     */
    public interface DividerTolerance {
        boolean needToDraw(int currentPosition);
    }

    private final int space;
    private final DividerTolerance tolerance;

    public BetweenItemsDecoration(int space) {
        this(space, null);
    }

    public BetweenItemsDecoration(int space, DividerTolerance tolerance) {
        this.space = space;
        this.tolerance = tolerance;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.setEmpty();
        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1
                || (tolerance != null && !tolerance.needToDraw(position))) {
            return;
        }
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
