package com.brivivel.android.app.mvp.notifications;

import com.brivivel.android.app.mvp.Presenter;

/**
 * Counts of new notifications and messages, for the badges on the menu icon.
 */
public interface NotificationsPresenter extends Presenter<NotificationsPresenter.View> {

    /**
     * Keeps the counts in sync with the server while a view is attached.
     */
    void autoSyncNotifications();

    interface View {
        void showNewNotificationsMark(boolean show);

        void showTotalCount(int count);

        void showNewNotificationsCount(int count);

        void showNewMessagesCount(int count);
    }

    /**
     * A view that shows only some of the counts.
     */
    abstract class SimpleView implements View {
        @Override
        public void showNewNotificationsMark(boolean show) {
        }

        @Override
        public void showTotalCount(int count) {
        }

        @Override
        public void showNewNotificationsCount(int count) {
        }

        @Override
        public void showNewMessagesCount(int count) {
        }
    }
}
