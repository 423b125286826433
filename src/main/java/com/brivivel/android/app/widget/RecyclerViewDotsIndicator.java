/*
 * Draws a centred row of dots whose number follows an adapter's item count and whose highlighted
 * dot follows the page a snap helper settles on. attachToSnapHelper reads the count once, then an
 * adapter observer and a scroll listener keep count and selected up to date, each asking for a
 * redraw. onMeasure and onDraw both derive the row's size from count, radius and spacing, so the
 * view shows nothing and has only its padding as size until it is attached.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.listeners.SnapHelperPageChangeListener;

/**
 * A row of dots under a snapping list, one per item, the dot of the page shown filled in colour.
 */
public class RecyclerViewDotsIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float spacing;
    private final int selectedColor;
    private final int color;
    private int count;
    private int selected;

    public RecyclerViewDotsIndicator(Context context) {
        this(context, null);
    }

    public RecyclerViewDotsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius and gap are given in dp and turned into pixels here: at density 2 the radius is 6
        // px and the gap 16 px.
        final float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        spacing = 8 * density;
        selectedColor = ContextCompat.getColor(context, R.color.ocean_blue);
        color = ContextCompat.getColor(context, R.color.steel);
    }

    /**
     * Follows the list's pages and the adapter's item count.
     */
    public void attachToSnapHelper(SnapHelper snapHelper, RecyclerView recyclerView, final RecyclerView.Adapter<?> adapter) {
        count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count = adapter.getItemCount();
                // Pulls the selection back into the new range: with 5 items, the fifth selected
                // and the list cut to 3, selected becomes 2; an empty adapter gives 0.
                selected = Math.min(selected, Math.max(0, count - 1));
                // A new layout is needed, not just a redraw, because the measured width depends on
                // count.
                requestLayout();
                invalidate();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
        recyclerView.addOnScrollListener(new SnapHelperPageChangeListener(snapHelper, recyclerView.getLayoutManager()) {
            @Override
            public void onPageSelected(int position) {
                selected = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is count diameters plus count minus one gaps: 3 dots with radius 6 and spacing 16
        // give 36 + 32 = 68 px plus padding, and no dots gives the padding alone; resolveSize then
        // fits this to the parent's limits.
        final int width = (int) (count * 2 * radius + Math.max(0, count - 1) * spacing) + getPaddingLeft() + getPaddingRight();
        final int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final float rowWidth = count * 2 * radius + Math.max(0, count - 1) * spacing;
        // Starts at the first dot's centre, offset so the row sits centred in the actual width,
        // which can differ from the measured one; padding plays no part in drawing.
        float x = (getWidth() - rowWidth) / 2 + radius;
        final float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? selectedColor : color);
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + spacing;
        }
    }
}
