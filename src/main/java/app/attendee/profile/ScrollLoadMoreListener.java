/*
 * Emits the next-page cursor when the user scrolls down to the end of the attendee timeline and
 * the list comes to rest. onScrolled records the direction of the latest scroll step; on idle,
 * onScrollStateChanged checks whether the last item is visible, then searches backwards for the
 * newest activity item id.
 */
package app.attendee.profile;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import rx.Emitter;

public class ScrollLoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Set on every onScrolled call; a dy of 0 or an upward move sets it to false.
     */
    public boolean scrollingDown = false;
    public final AttendeeProfileFragment fragment;
    public final Emitter<String> emitter;

    public ScrollLoadMoreListener(AttendeeProfileFragment fragment, Emitter<String> emitter) {
        this.fragment = fragment;
        this.emitter = emitter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // With 20 items, position 19 passes; with 0 items the bound is -1, so even -1 (nothing
            // visible) passes.
            if (AttendeeProfileFragment.layoutManagerOf(fragment).findLastVisibleItemPosition() >= AttendeeProfileFragment.timeLineAdapterOf(fragment).getItemCount() - 1) {
                // Reaching idle at the bottom after an upward move requests no page.
                if (scrollingDown) {
                    // id of the last activity item is the cursor for the next page
                    String lastItem = null;
                    // Walks from the last index down to 0, skipping trailing non-activity items;
                    // if none is found, null is emitted.
                    for(int i = AttendeeProfileFragment.timeLineAdapterOf(fragment).getItemCount();--i>=0;) {
                        TimeLineItem item = AttendeeProfileFragment.timeLineAdapterOf(fragment).getItem(i);
                        if (item instanceof AttendeeActivityItem) {
                            lastItem = item.getId();
                            break;
                        }
                    }
                    emitter.onNext(lastItem);
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrollingDown = dy > 0;
    }
}
