/*
 * Gives each row a divider below it, chosen by the row's view type. Rows whose type is among the
 * first types get the first drawable. Other rows get the second drawable when their type matches
 * the second type, or when no second type was given. getItemOffsets and onDraw both call
 * dividerFor, so the reserved height and the painted drawable always agree.
 */
package com.brivivel.android.app.widget.decorators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Two dividers by view type: rows of the first type get the first divider below them, rows of
 * the second type (or, without one, every other row) the second.
 */
public class TwoWayDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sentinel for "no second type given". As secondViewType it makes every row outside the first
     * types take the second divider.
     */
    private static final int ANY_OTHER_TYPE = Integer.MIN_VALUE;

    private final Drawable firstDivider;
    private final List<Integer> firstViewTypes;
    private final Drawable secondDivider;
    private final int secondViewType;

    public TwoWayDividerDecoration(Context context, int firstDividerRes, int firstViewType, int secondDividerRes) {
        this(context, firstDividerRes, firstViewType, secondDividerRes, ANY_OTHER_TYPE);
    }

    public TwoWayDividerDecoration(Context context, int firstDividerRes, int firstViewType,
                                   int secondDividerRes, int secondViewType) {
        // A single first type is wrapped in a one-element list so that one constructor holds all
        // the setup.
        this(context, firstDividerRes, Collections.singletonList(firstViewType), secondDividerRes, secondViewType);
    }

    /** The first divider below the rows of any of the given types, the second below every other row. */
    public TwoWayDividerDecoration(Context context, int firstDividerRes, List<Integer> firstViewTypes, int secondDividerRes) {
        this(context, firstDividerRes, firstViewTypes, secondDividerRes, ANY_OTHER_TYPE);
    }

    private TwoWayDividerDecoration(Context context, int firstDividerRes, List<Integer> firstViewTypes,
                                    int secondDividerRes, int secondViewType) {
        this.firstDivider = ContextCompat.getDrawable(context, firstDividerRes);
        this.firstViewTypes = firstViewTypes;
        this.secondDivider = ContextCompat.getDrawable(context, secondDividerRes);
        this.secondViewType = secondViewType;
    }

    /**
     * The second divider below the rows of the given type, or, when none is given, below every row
     * of another type than the first.
     */
    public TwoWayDividerDecoration(Context context, int firstDividerRes, int firstViewType,
                                   int secondDividerRes, Integer... secondViewTypes) {
        // Java tries the fixed-arity constructors first, so this one is reached only with two or
        // more extra types or with an explicit array. Only the first extra type is used, and the
        // rest are ignored.
        this(context, firstDividerRes, firstViewType, secondDividerRes,
                secondViewTypes.length == 0 ? ANY_OTHER_TYPE : secondViewTypes[0]);
    }

    private Drawable dividerFor(RecyclerView parent, View child) {
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(child);
        if (holder == null) {
            return null;
        }
        final int viewType = holder.getItemViewType();
        // First types win: a type listed as both first and second gets the first divider.
        if (firstViewTypes.contains(viewType)) {
            return firstDivider;
        }
        // For example, with first types {1} and second type 2, type 1 gets the first divider, type
        // 2 the second and type 3 none. With no second type, type 3 gets the second.
        return secondViewType == ANY_OTHER_TYPE || viewType == secondViewType ? secondDivider : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final Drawable divider = dividerFor(parent, view);
        outRect.set(0, 0, 0, divider == null ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            final Drawable divider = dividerFor(parent, child);
            if (divider != null) {
                final int top = child.getBottom();
                divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
                divider.draw(canvas);
            }
        }
    }
}
