/*
 * Menu controller for sessions, in which the bookmark is a session reminder. Both the state lookup
 * and the click handling go through the injected SessionReminderController.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;

import com.brivivel.android.app.model.features.items.Session;

import rx.functions.Action1;

public class SessionMenuController extends BaseMenuController<Session> {

    private final SessionReminderController sessionReminderController;

    public SessionMenuController(SessionReminderController sessionReminderController) {
        this.sessionReminderController = sessionReminderController;
    }

    @Override
    public BaseBookmarkController<?> getBookmarkController() {
        return getSessionReminderController();
    }

    @Override
    public void handleBookmarkClick(Context context, Session session, Action1<Boolean> callback) {
        // true means an already bookmarked session is removed at once, with no confirmation
        // dialog.
        sessionReminderController.onBookmarkClicked(session, context, callback, true);
    }

    public SessionReminderController getSessionReminderController() {
        return sessionReminderController;
    }
}
