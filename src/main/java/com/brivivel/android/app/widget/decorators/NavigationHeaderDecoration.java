/*
 * Draws a light grey line over the list's items, across the list inside its padding, along the
 * navigation header's bottom edge.
 */
package com.brivivel.android.app.widget.decorators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider line under the navigation menu's header, while the header is on screen.
 */
public class NavigationHeaderDecoration extends RecyclerView.ItemDecoration {

    private final View headerView;
    private final Paint paint = new Paint();

    public NavigationHeaderDecoration(View headerView) {
        this.headerView = headerView;
        paint.setColor(Color.LTGRAY);
        // A stroke of one density unit makes the line one dp thick.
        paint.setStrokeWidth(headerView.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (headerView.getParent() != parent) {
            return;
        }
        // Adding translationY keeps the line under the header while the header is moved by
        // translation.
        final float y = headerView.getBottom() + headerView.getTranslationY();
        canvas.drawLine(parent.getPaddingLeft(), y, parent.getWidth() - parent.getPaddingRight(), y, paint);
    }
}
