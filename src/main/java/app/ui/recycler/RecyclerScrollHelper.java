package app.ui.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import rx.functions.Action0;

/**
 * Scrolls a list so that an item stands at its top, jumping or smoothly, and reports when the list
 * has come to rest.
 */
public final class RecyclerScrollHelper {

    private RecyclerScrollHelper() {}

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
        } else if (manager != null) {
            manager.scrollToPosition(position);
        }
    }

    /**
     * onScrolled runs once: after the smooth scroll stops, or after the next layout pass of a jump.
     */
    public static void scrollToPosition(RecyclerView recyclerView, int position, Action0 onScrolled, boolean smooth) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (!smooth || manager == null) {
            scrollToPosition(recyclerView, position);
            recyclerView.post(onScrolled::call);
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    view.removeOnScrollListener(this);
                    onScrolled.call();
                }
            }
        });
        manager.startSmoothScroll(new TopSnappingScroller(recyclerView.getContext(), position));
    }

    private static final class TopSnappingScroller extends LinearSmoothScroller {
        TopSnappingScroller(Context context, int position) {
            super(context);
            setTargetPosition(position);
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
