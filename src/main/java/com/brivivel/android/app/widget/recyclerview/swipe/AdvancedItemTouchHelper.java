/*
 * onInterceptTouchEvent picks the row under ACTION_DOWN and decides on ACTION_MOVE whether the
 * gesture is a horizontal swipe. Once it returns true, RecyclerView sends the rest of the gesture
 * to onTouchEvent, which moves the menu through onDrawMenu and settles it on release. swiped,
 * downX, downY, startTranslation and dragging live for one gesture, while opened outlasts
 * gestures. attachToRecyclerView must run before any touch, because isAllowed reads the attached
 * list.
 */
package com.brivivel.android.app.widget.recyclerview.swipe;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Opens a row's menu by a horizontal swipe and keeps it open, unlike ItemTouchHelper, which swipes
 * rows away. Only rows that are a {@link SwipeMenuContainer} with a menu move, in the swipe
 * directions that the callback's movement flags allow. A row released past half of its menu's
 * width stays open; one row is open at a time, and a tap on the list or {@link #closeOpened()}
 * closes it.
 */
public class AdvancedItemTouchHelper implements RecyclerView.OnItemTouchListener {

    private final ItemTouchHelper.Callback callback;
    private RecyclerView recyclerView;
    /**
     * The system touch slop in pixels, read on attach; a move must go past it horizontally before
     * it counts as a swipe.
     */
    private int touchSlop;

    private RecyclerView.ViewHolder swiped;
    private float downX;
    private float downY;
    /**
     * The row's translation when the drag began, so a drag on an open row continues from its open
     * position.
     */
    private float startTranslation;
    private boolean dragging;

    private RecyclerView.ViewHolder opened;
    private RecyclerView.OnScrollListener scrollListener;

    public AdvancedItemTouchHelper(ItemTouchHelper.Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Attaching to the same list again does nothing; attaching to another list first removes
        // both listeners from the old one, and null only detaches.
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(this);
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            recyclerView.addOnItemTouchListener(this);
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        closeOpened();
                    }
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Closes the open row, if any.
     */
    public void closeOpened() {
        if (opened != null) {
            ((SwipeMenuContainer) opened).onDrawMenu(0f);
            opened = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = e.getX();
                downY = e.getY();
                dragging = false;
                final View child = rv.findChildViewUnder(e.getX(), e.getY());
                swiped = child == null ? null : rv.getChildViewHolder(child);
                // A touch anywhere other than the open row, including empty space, only closes
                // that row. Returning true takes the whole gesture, and because swiped is null,
                // onTouchEvent ignores the rest of it.
                if (opened != null && swiped != opened) {
                    closeOpened();
                    swiped = null;
                    return true;
                }
                // Rows that are not a SwipeMenuContainer, or that have no menu width, are dropped
                // here, so later casts only meet rows that passed this check.
                if (!(swiped instanceof SwipeMenuContainer)
                        || ((SwipeMenuContainer) swiped).getMenuWidth() <= 0) {
                    swiped = null;
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (swiped == null || dragging) {
                    return dragging;
                }
                final float dx = e.getX() - downX;
                final float dy = e.getY() - downY;
                // The move counts as a swipe once it is past the slop, more horizontal than
                // vertical, and in an allowed direction. Asking the parent not to intercept keeps
                // the rest of the gesture here.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && isAllowed(dx)) {
                    dragging = true;
                    startTranslation = ((SwipeMenuContainer) swiped).getCurrentTranslation();
                    rv.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            }
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (swiped == null) {
            return;
        }
        final SwipeMenuContainer container = (SwipeMenuContainer) swiped;
        final float menuWidth = container.getMenuWidth();
        // The offset is clamped to ±menuWidth. With a 200-pixel menu open to the left,
        // startTranslation is -200, and a finger moving 50 to the right gives -150.
        final float dX = Math.max(-menuWidth, Math.min(menuWidth, startTranslation + e.getX() - downX));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dX != 0 && !isAllowed(dX)) {
                    container.onDrawMenu(0f);
                } else {
                    container.onDrawMenu(dX);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A row released past half its menu in an allowed direction snaps fully open: -150
                // with a 200-pixel menu opens to -200, while -80 closes the row.
                if (Math.abs(dX) > menuWidth / 2 && isAllowed(dX)) {
                    container.onDrawMenu(Math.signum(dX) * menuWidth);
                    opened = swiped;
                } else {
                    container.onDrawMenu(0f);
                    if (opened == swiped) {
                        opened = null;
                    }
                }
                swiped = null;
                dragging = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Whether the callback lets the swiped row move to the start (dx below 0) or to the end.
     */
    private boolean isAllowed(float dx) {
        final int flags = callback.convertToAbsoluteDirection(
                callback.getMovementFlags(recyclerView, swiped), recyclerView.getLayoutDirection());
        // makeMovementFlags keeps the swipe flags in the second byte, so shifting by 8 and masking
        // with 0xFF isolates them, after convertToAbsoluteDirection has turned START and END into
        // LEFT and RIGHT.
        final int swipeFlags = (flags >> 8) & 0xFF;
        return (swipeFlags & (dx < 0 ? ItemTouchHelper.LEFT : ItemTouchHelper.RIGHT)) != 0;
    }
}
