/*
 * Emitter setup for a String stream: attaches a new ScrollLoadMoreListener to the fragment's
 * recycler view, so scrolling pushes next-page cursors into that emitter.
 */
package app.attendee.profile;

import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;

import rx.Emitter;
import rx.functions.Action1;

public final class ScrollListenerAttachAction implements Action1<Emitter<String>> {

    public final AttendeeProfileFragment fragment;

    public ScrollListenerAttachAction(AttendeeProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Emitter<String> emitter) {
        fragment.mRecyclerView.addOnScrollListener(new ScrollLoadMoreListener(fragment, emitter));
    }
}
