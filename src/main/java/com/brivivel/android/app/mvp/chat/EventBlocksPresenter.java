package com.brivivel.android.app.mvp.chat;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.Presenter;

/**
 * The attendees of the event that the user has blocked.
 */
public interface EventBlocksPresenter extends Presenter<EventBlocksPresenter.View> {

    boolean isBlocked(Attendee attendee);

    void unblock(Attendee attendee);

    interface View {
        void onBlockedProfilesUpdated();
    }
}
