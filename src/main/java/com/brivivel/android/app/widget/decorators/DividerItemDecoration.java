/*
 * Reserves room for a divider drawable above or below rows and draws it into that room;
 * getItemOffsets and onDraw ask the same two predicates, so space and drawing agree. Without a
 * tolerance, showFirst adds a divider above position 0, and every row but the last gets one below,
 * the last too when showLast is set. A tolerance replaces both flags.
 */
package com.brivivel.android.app.widget.decorators;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider below each row of a vertical list, and optionally above the first row and
 * below the last one; or, with a tolerance, on the edges of each row that the tolerance names.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /** The edges of a row that get a divider. */
    public enum Edge {
        NOTHING, TOP, BOTTOM, BOTH;

        boolean top() {
            return this == TOP || this == BOTH;
        }

        boolean bottom() {
            return this == BOTTOM || this == BOTH;
        }
    }

    /** Picks the edges of the row at a position, given the adapter's item count. */
    public interface DividerTolerance {
        /**
         * count is the adapter's current item count, so a tolerance can treat the last row, at
         * position count - 1, differently.
         */
        Edge needToDraw(int position, int count);
    }

    private final Drawable divider;
    private final boolean showFirst;
    private final boolean showLast;
    /**
     * Set only by the tolerance constructor; when it is non-null, showFirst and showLast are
     * ignored.
     */
    private DividerTolerance tolerance;

    public DividerItemDecoration(Drawable divider, DividerTolerance tolerance) {
        this(divider, false, false);
        this.tolerance = tolerance;
    }

    public DividerItemDecoration(Drawable divider) {
        this(divider, false, false);
    }

    public DividerItemDecoration(Drawable divider, boolean showFirst, boolean showLast) {
        this.divider = divider;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    private boolean hasDividerAbove(RecyclerView parent, int position) {
        if (tolerance != null) {
            return position != RecyclerView.NO_POSITION
                    && tolerance.needToDraw(position, parent.getAdapter().getItemCount()).top();
        }
        return showFirst && position == 0;
    }

    private boolean hasDividerBelow(RecyclerView parent, int position) {
        if (tolerance != null) {
            return position != RecyclerView.NO_POSITION
                    && tolerance.needToDraw(position, parent.getAdapter().getItemCount()).bottom();
        }
        // For example, with 3 items and no showLast, rows 0 and 1 get a divider below and row 2
        // gets none. A view without an adapter position never gets one.
        return position != RecyclerView.NO_POSITION
                && (showLast || position < parent.getAdapter().getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        // Both offsets use the divider's intrinsic height, the same height onDraw paints, so the
        // divider fills the gap exactly.
        outRect.top = hasDividerAbove(parent, position) ? divider.getIntrinsicHeight() : 0;
        outRect.bottom = hasDividerBelow(parent, position) ? divider.getIntrinsicHeight() : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final int position = parent.getChildAdapterPosition(child);
            if (hasDividerAbove(parent, position)) {
                // The divider above sits in the reserved gap and ends at the child's top edge.
                final int bottom = child.getTop();
                divider.setBounds(left, bottom - divider.getIntrinsicHeight(), right, bottom);
                divider.draw(canvas);
            }
            if (hasDividerBelow(parent, position)) {
                // The divider below starts at the child's bottom edge and spans the list's width
                // inside its padding.
                final int top = child.getBottom();
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
