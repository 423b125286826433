/*
 * Stand-in for futuremind's RecyclerView fast scroll (com.futuremind.recyclerfastscroll:fastscroll),
 * which no registry serves: the members the app calls, doing the real work.
 */
package com.futuremind.recyclerviewfastscroll;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;

/**
 * A handle beside a list: dragging it scrolls the list to the same relative place, and scrolling
 * the list moves it. While it is held, the bubble shows the section title of the item there when
 * the adapter is a {@link SectionTitleProvider}.
 */
public class FastScroller extends LinearLayout {

    private RecyclerView recyclerView;
    private ScrollerViewProvider viewProvider;
    private View handle;
    private View bubble;
    private TextView bubbleTextView;
    private boolean manuallyChangingPosition;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (handle != null && !manuallyChangingPosition) {
                final int offset = isVertical() ? rv.computeVerticalScrollOffset() : rv.computeHorizontalScrollOffset();
                final int extent = isVertical() ? rv.computeVerticalScrollExtent() : rv.computeHorizontalScrollExtent();
                final int range = isVertical() ? rv.computeVerticalScrollRange() : rv.computeHorizontalScrollRange();
                setScrollerPosition(range > extent ? offset / (float) (range - extent) : 0);
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (viewProvider == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewProvider.onScrollFinished();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                viewProvider.onScrollStarted();
            }
        }
    };

    public FastScroller(Context context) {
        this(context, null);
    }

    /**
     * Unlike the library's constructor, which reads the fastscroll styled attributes (bubble and
     * handle colours, bubble text appearance) and sets a default view provider, this stub ignores
     * attrs and sets no provider. Until setViewProvider runs, nothing shows and the handle is
     * null, so touches and scroll positioning wait for it.
     */
    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public boolean isVertical() {
        return getOrientation() == VERTICAL;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setViewProvider(ScrollerViewProvider viewProvider) {
        removeAllViews();
        this.viewProvider = viewProvider;
        viewProvider.setFastScroller(this);
        bubble = viewProvider.provideBubbleView(this);
        handle = viewProvider.provideHandleView(this);
        bubbleTextView = viewProvider.provideBubbleTextView();
        addView(bubble);
        addView(handle);
        handle.setOnTouchListener((v, event) -> onHandleTouch(event));
    }

    private boolean onHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (!manuallyChangingPosition) {
                    manuallyChangingPosition = true;
                    viewProvider.onHandleGrabbed();
                }
                final float relative = relativeTouchPosition(event);
                setScrollerPosition(relative);
                setRecyclerViewPosition(relative);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                manuallyChangingPosition = false;
                viewProvider.onHandleReleased();
                return true;
            default:
                return false;
        }
    }

    private float relativeTouchPosition(MotionEvent event) {
        final int[] location = new int[2];
        getLocationOnScreen(location);
        final float position = isVertical()
                ? (event.getRawY() - location[1] - handle.getHeight() / 2f) / (getHeight() - handle.getHeight())
                : (event.getRawX() - location[0] - handle.getWidth() / 2f) / (getWidth() - handle.getWidth());
        return Math.max(0, Math.min(1, position));
    }

    private void setRecyclerViewPosition(float relativePos) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        final int itemCount = recyclerView.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        final int target = Math.min(itemCount - 1, (int) (relativePos * itemCount));
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
        if (bubbleTextView != null && recyclerView.getAdapter() instanceof SectionTitleProvider) {
            bubbleTextView.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(target));
        }
    }

    private void setScrollerPosition(float relativePos) {
        if (isVertical()) {
            final float handleY = relativePos * (getHeight() - handle.getHeight());
            handle.setY(handleY);
            bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), handleY + viewProvider.getBubbleOffset())));
        } else {
            final float handleX = relativePos * (getWidth() - handle.getWidth());
            handle.setX(handleX);
            bubble.setX(Math.max(0, Math.min(getWidth() - bubble.getWidth(), handleX + viewProvider.getBubbleOffset())));
        }
    }
}
