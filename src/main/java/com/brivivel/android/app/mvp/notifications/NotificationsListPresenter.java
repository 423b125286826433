package com.brivivel.android.app.mvp.notifications;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.chat.Conversation;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

/**
 * The in-app notifications list: loads it page by page, keeps it in sync while shown, and opens
 * what a notification is about.
 */
public interface NotificationsListPresenter extends Presenter<NotificationsListPresenter.View> {

    void refresh();

    void onListEndReached();

    void startAutoSync();

    void stopAutoSync();

    void onNotificationClick(Notification notification);

    /**
     * Clears the notifications of one event (null: the app's own) from the list.
     */
    void clearNotificationsForEvent(String eventId);

    interface View {
        void setAppColors(AppearanceSettings.Colors appColors);

        void onShowProgress(boolean show);

        void onNotificationsReceived(List<Notification> notifications);

        void onNotificationsUpdateError(Throwable throwable);

        void openChatStory(Conversation conversation);

        void openSocialStory(SocialStory story);
    }
}
