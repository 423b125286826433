/*
 * Collects log entries about user actions through static calls and writes them into one shared
 * Book. Each static method wraps its arguments in an Action (a lambda, a method reference on Book,
 * or an action object) and hands it to log. log applies the action at once when a Book is set and
 * queues it otherwise. setBook installs the Book and replays the queue in arrival order. Book
 * subclasses supply only log(event, pairs); each named Book method fixes the event name and the
 * order of its key/value arguments.
 */
package com.brivivel.android.app.analytics;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.analytics.actions.ChatEditPictureAction;
import app.analytics.actions.ChatEditTitleAction;
import app.analytics.actions.ChatMuteAction;
import app.analytics.actions.ChatRemovePictureAction;
import app.analytics.actions.ChatSendMessageAction;
import app.analytics.actions.ChatShowPrivateMessagesAction;
import app.analytics.actions.ChatUnmuteAction;
import app.analytics.actions.ChatUserNotJoinedAction;
import app.analytics.actions.ChatViewParticipantDetailsAction;
import app.analytics.actions.EventCheckInAction;
import app.analytics.actions.EventOpenAction;
import app.analytics.actions.PushSoundAction;
import app.analytics.actions.PushStateAction;
import app.analytics.actions.ScreenTrackAction;

/**
 * The app's log of what the user does (sessions, screens, sign-in, chat, registration), apart from
 * the Keen reports. Each entry is an Action that is applied to the Book; entries made before the
 * application supplies the Book wait, in order, and are applied when it does.
 */
public final class Logbook {

    /**
     * Shared by every thread. It is read and written only inside setBook and log, which are both
     * synchronized on Logbook.class.
     */
    private static Book book;
    /**
     * Holds the entries made while book is null, in arrival order; setBook empties it.
     */
    private static final List<Action> pending = new ArrayList<>();

    /**
     * Private constructor; the class is used only through its static members.
     */
    private Logbook() {
    }

    /**
     * One entry of the log, kept until it can be written into a Book.
     */
    public interface Action {
        /**
         * Called with the current book, either at once from log or later from setBook, in both
         * cases while the Logbook lock is held.
         */
        void apply(Book book);
    }

    /**
     * Where the entries are written: each named entry becomes an event name with its key/value
     * pairs.
     */
    public abstract static class Book {

        /**
         * pairs alternate key and value. trackScreen, for example, passes screen, its name, title,
         * its title, activity and a class name: six objects making three pairs.
         */
        protected abstract void log(String event, Object... pairs);

        public void trackScreen(Activity activity, String screenName, String screenTitle) {
            // The activity is reduced to its simple class name, so only a string reaches log.
            log("screen_view", "screen", screenName, "title", screenTitle, "activity", activity.getClass().getSimpleName());
        }

        /**
         * activity.getClass() runs when the entry is applied, so a null activity fails then,
         * inside log or setBook, not at the call.
         */
        public void logTimelineScrollingFinish(Activity activity) {
            log("timeline_scrolling_finish", "activity", activity.getClass().getSimpleName());
        }

        /**
         * Entries without arguments pass only the event name, and log then receives an empty pairs
         * array rather than null.
         */
        public void logAddLike() {
            log("add_like");
        }

        public void logAppSession() {
            log("app_session");
        }

        public void logChatBlockUser() {
            log("chat_block_user");
        }

        public void logChatComposePrivateMessage() {
            log("chat_compose_private_message");
        }

        public void logChatCreateDirectConversation() {
            log("chat_create_direct_conversation");
        }

        public void logChatDeleteConversation() {
            log("chat_delete_conversation");
        }

        public void logChatDeleteMessage() {
            log("chat_delete_message");
        }

        public void logChatDeleteNotDeliveredMessage() {
            log("chat_delete_not_delivered_message");
        }

        public void logChatDisablePrivateMessaging() {
            log("chat_disable_private_messaging");
        }

        public void logChatEditMessage() {
            log("chat_edit_message");
        }

        /**
         * source is logged under the key source. The other chat entries that take a source string
         * use the same key.
         */
        public void logChatEditPicture(String source) {
            log("chat_edit_picture", "source", source);
        }

        public void logChatEditTitle(String source) {
            log("chat_edit_title", "source", source);
        }

        public void logChatEnablePrivateMessaging() {
            log("chat_enable_private_messaging");
        }

        public void logChatLeaveConversation() {
            log("chat_leave_conversation");
        }

        public void logChatMute(String source) {
            log("chat_mute", "source", source);
        }

        public void logChatRemovePicture(String source) {
            log("chat_remove_picture", "source", source);
        }

        public void logChatRetrySendMessage() {
            log("chat_retry_send_message");
        }

        /**
         * Logged under conversation_type rather than source.
         */
        public void logChatSendMessage(String conversationType) {
            log("chat_send_message", "conversation_type", conversationType);
        }

        public void logChatSendMessageFailed() {
            log("chat_send_message_failed");
        }

        public void logChatSendMessageSuccess() {
            log("chat_send_message_success");
        }

        public void logChatShowPrivateMessages(String source) {
            log("chat_show_private_messages", "source", source);
        }

        public void logChatUnblockUser() {
            log("chat_unblock_user");
        }

        public void logChatUnmute(String source) {
            log("chat_unmute", "source", source);
        }

        public void logChatUserHasNotJoinedEvent(String source) {
            log("chat_user_has_not_joined_event", "source", source);
        }

        public void logChatViewParticipantDetails(String source) {
            log("chat_view_participant_details", "source", source);
        }

        public void logCreatePost() {
            log("create_post");
        }

        /**
         * The name goes under the key event, the same key that logEventsSearchNoResults uses for
         * its event id.
         */
        public void logEventCheckIn(String eventName) {
            log("event_check_in", "event", eventName);
        }

        public void logEventOpen(String source) {
            log("event_open", "source", source);
        }

        public void logEventSwitch() {
            log("event_switch");
        }

        /**
         * Two pairs, query then event. A null value is passed on as it is, and LogcatBook prints
         * it as null.
         */
        public void logEventsSearchNoResults(String query, String eventId) {
            log("events_search_no_results", "query", query, "event", eventId);
        }

        public void logGroupChatCreateConversation() {
            log("group_chat_create_conversation");
        }

        public void logHelpCenterAction(String action) {
            log("help_center", "action", action);
        }

        public void logLoveDialogAnswer(String answer) {
            log("love_dialog_answer", "answer", answer);
        }

        public void logNowButtonClick() {
            log("now_button_click");
        }

        public void logOrganizationFollow(String organizationId) {
            log("organization_follow", "organization", organizationId);
        }

        public void logOrganizationUnfollow(String organizationId) {
            log("organization_unfollow", "organization", organizationId);
        }

        /**
         * The boolean is boxed into the pairs, so log receives a Boolean after the key enabled.
         */
        public void logPushNotificationsSound(boolean enabled) {
            log("push_notifications_sound", "enabled", enabled);
        }

        public void logPushNotificationsState(boolean enabled) {
            log("push_notifications_state", "enabled", enabled);
        }

        public void logQRCodeScan(String result) {
            log("qr_code_scan", "result", result);
        }

        public void logRateDialogAnswer(String answer) {
            log("rate_dialog_answer", "answer", answer);
        }

        public void logRegistrationApplyReminderToAll() {
            log("registration_apply_reminder_to_all");
        }

        public void logRegistrationApplyReminderToOne() {
            log("registration_apply_reminder_to_one");
        }

        public void logRegistrationCancelModify() {
            log("registration_cancel_modify");
        }

        public void logRegistrationCloseModifyDisabledBanner() {
            log("registration_close_modify_disabled_banner");
        }

        public void logRegistrationDetailsShowTickets() {
            log("registration_details_show_tickets");
        }

        public void logRegistrationModify() {
            log("registration_modify");
        }

        public void logRegistrationSelectFullSchedule() {
            log("registration_select_full_schedule");
        }

        public void logRegistrationSelectMySchedule() {
            log("registration_select_my_schedule");
        }

        public void logRegistrationShowTickets() {
            log("registration_show_tickets");
        }

        public void logRegistrationTapAlreadyRegistered() {
            log("registration_tap_already_registered");
        }

        public void logRegistrationTapAvailable() {
            log("registration_tap_available");
        }

        public void logRegistrationTapIncluded() {
            log("registration_tap_included");
        }

        public void logRegistrationTapModificationDisabled() {
            log("registration_tap_modification_disabled");
        }

        public void logRegistrationTapNoSessionsModify() {
            log("registration_tap_no_sessions_modify");
        }

        public void logRegistrationTapRegistered() {
            log("registration_tap_registered");
        }

        public void logRegistrationTapReminder() {
            log("registration_tap_reminder");
        }

        public void logRegistrationTapSwitchAccount() {
            log("registration_tap_switch_account");
        }

        public void logRegistrationTapUnavailable() {
            log("registration_tap_unavailable");
        }

        public void logRegistrationViewNoSessions() {
            log("registration_view_no_sessions");
        }

        public void logRegistrationViewNoSessionsDisabled() {
            log("registration_view_no_sessions_disabled");
        }

        public void logRegistrationViewNoTickets() {
            log("registration_view_no_tickets");
        }

        public void logResetPassword() {
            log("reset_password");
        }

        public void logResetPasswordSent() {
            log("reset_password_sent");
        }

        public void logSettingsMenuClick(String menuItem) {
            log("settings_menu_click", "item", menuItem);
        }

        public void logSignIn() {
            log("sign_in");
        }

        public void logSignOut() {
            log("sign_out");
        }

        public void logSignUp() {
            log("sign_up");
        }
    }

    /**
     * Writes each entry to the device's log, under the tag "Logbook".
     */
    public static class LogcatBook extends Book {
        /**
         * Prints the event followed by the pairs as a list. For example, logEventCheckIn with name
         * X prints "event_check_in [event, X]", and an entry with no pairs prints its name
         * followed by [].
         */
        @Override
        protected void log(String event, Object... pairs) {
            Log.i("Logbook", event + " " + Arrays.asList(pairs));
        }
    }

    /**
     * Sets the Book that the entries go to, and writes into it the entries that waited for one.
     */
    public static synchronized void setBook(Book newBook) {
        // The book is set before the queue is replayed, all under the lock. An entry logged
        // meanwhile from another thread waits for the lock and lands after the queued ones.
        book = newBook;
        // Replays the waiting entries in the order they were queued, into the new book only.
        for (Action action : pending) {
            action.apply(newBook);
        }
        // Cleared after the replay, so no entry is written twice.
        pending.clear();
    }

    /**
     * Applies entries on the caller's thread while holding the lock, so a slow Book blocks every
     * other logger until it returns.
     */
    private static synchronized void log(Action action) {
        if (book == null) {
            // A queued entry keeps whatever it captured, such as an activity or a string, until
            // setBook runs.
            pending.add(action);
        } else {
            action.apply(book);
        }
    }

    /**
     * Screen entries go through an action object rather than a lambda; like any entry, the object
     * waits in the queue if no book is set yet.
     */
    public static void trackScreen(Activity activity, String screenName, String screenTitle) {
        log(new ScreenTrackAction(activity, screenName, screenTitle));
    }

    /**
     * The lambda keeps a reference to the activity, so a queued entry holds on to the activity
     * until setBook replays it.
     */
    public static void logTimelineScrollingFinish(Activity activity) {
        log(book -> book.logTimelineScrollingFinish(activity));
    }

    /**
     * Book::logAddLike fits Action because apply takes the Book as its one argument. Entries
     * without arguments are written this way.
     */
    public static void logAddLike() {
        log(Book::logAddLike);
    }

    public static void logAppSession() {
        log(Book::logAppSession);
    }

    public static void logChatBlockUser() {
        log(Book::logChatBlockUser);
    }

    public static void logChatComposePrivateMessage() {
        log(Book::logChatComposePrivateMessage);
    }

    public static void logChatCreateDirectConversation() {
        log(Book::logChatCreateDirectConversation);
    }

    public static void logChatDeleteConversation() {
        log(Book::logChatDeleteConversation);
    }

    public static void logChatDeleteMessage() {
        log(Book::logChatDeleteMessage);
    }

    public static void logChatDeleteNotDeliveredMessage() {
        log(Book::logChatDeleteNotDeliveredMessage);
    }

    public static void logChatDisablePrivateMessaging() {
        log(Book::logChatDisablePrivateMessaging);
    }

    public static void logChatEditMessage() {
        log(Book::logChatEditMessage);
    }

    /**
     * Entries that take a source string are wrapped in a separate action object built with that
     * string.
     */
    public static void logChatEditPicture(String source) {
        log(new ChatEditPictureAction(source));
    }

    public static void logChatEditTitle(String source) {
        log(new ChatEditTitleAction(source));
    }

    public static void logChatEnablePrivateMessaging() {
        log(Book::logChatEnablePrivateMessaging);
    }

    public static void logChatLeaveConversation() {
        log(Book::logChatLeaveConversation);
    }

    public static void logChatMute(String source) {
        log(new ChatMuteAction(source));
    }

    public static void logChatRemovePicture(String source) {
        log(new ChatRemovePictureAction(source));
    }

    public static void logChatRetrySendMessage() {
        log(Book::logChatRetrySendMessage);
    }

    public static void logChatSendMessage(String conversationType) {
        log(new ChatSendMessageAction(conversationType));
    }

    public static void logChatSendMessageFailed() {
        log(Book::logChatSendMessageFailed);
    }

    public static void logChatSendMessageSuccess() {
        log(Book::logChatSendMessageSuccess);
    }

    public static void logChatShowPrivateMessages(String source) {
        log(new ChatShowPrivateMessagesAction(source));
    }

    public static void logChatUnblockUser() {
        log(Book::logChatUnblockUser);
    }

    public static void logChatUnmute(String source) {
        log(new ChatUnmuteAction(source));
    }

    public static void logChatUserHasNotJoinedEvent(String source) {
        log(new ChatUserNotJoinedAction(source));
    }

    public static void logChatViewParticipantDetails(String source) {
        log(new ChatViewParticipantDetailsAction(source));
    }

    public static void logCreatePost() {
        log(Book::logCreatePost);
    }

    public static void logEventCheckIn(String eventName) {
        log(new EventCheckInAction(eventName));
    }

    public static void logEventOpen(String source) {
        log(new EventOpenAction(source));
    }

    public static void logEventSwitch() {
        log(Book::logEventSwitch);
    }

    public static void logGroupChatCreateConversation() {
        log(Book::logGroupChatCreateConversation);
    }

    public static void logNowButtonClick() {
        log(Book::logNowButtonClick);
    }

    public static void logPushNotificationsSound(boolean enabled) {
        log(new PushSoundAction(enabled));
    }

    public static void logPushNotificationsState(boolean enabled) {
        log(new PushStateAction(enabled));
    }

    /**
     * Each registration entry is a fixed event name with no pairs, so a queued one carries no
     * data.
     */
    public static void logRegistrationApplyReminderToAll() {
        log(Book::logRegistrationApplyReminderToAll);
    }

    public static void logRegistrationApplyReminderToOne() {
        log(Book::logRegistrationApplyReminderToOne);
    }

    public static void logRegistrationCancelModify() {
        log(Book::logRegistrationCancelModify);
    }

    public static void logRegistrationCloseModifyDisabledBanner() {
        log(Book::logRegistrationCloseModifyDisabledBanner);
    }

    public static void logRegistrationDetailsShowTickets() {
        log(Book::logRegistrationDetailsShowTickets);
    }

    public static void logRegistrationModify() {
        log(Book::logRegistrationModify);
    }

    public static void logRegistrationSelectFullSchedule() {
        log(Book::logRegistrationSelectFullSchedule);
    }

    public static void logRegistrationSelectMySchedule() {
        log(Book::logRegistrationSelectMySchedule);
    }

    public static void logRegistrationShowTickets() {
        log(Book::logRegistrationShowTickets);
    }

    public static void logRegistrationTapAlreadyRegistered() {
        log(Book::logRegistrationTapAlreadyRegistered);
    }

    public static void logRegistrationTapAvailable() {
        log(Book::logRegistrationTapAvailable);
    }

    public static void logRegistrationTapIncluded() {
        log(Book::logRegistrationTapIncluded);
    }

    public static void logRegistrationTapModificationDisabled() {
        log(Book::logRegistrationTapModificationDisabled);
    }

    public static void logRegistrationTapNoSessionsModify() {
        log(Book::logRegistrationTapNoSessionsModify);
    }

    public static void logRegistrationTapRegistered() {
        log(Book::logRegistrationTapRegistered);
    }

    public static void logRegistrationTapReminder() {
        log(Book::logRegistrationTapReminder);
    }

    public static void logRegistrationTapSwitchAccount() {
        log(Book::logRegistrationTapSwitchAccount);
    }

    public static void logRegistrationTapUnavailable() {
        log(Book::logRegistrationTapUnavailable);
    }

    public static void logRegistrationViewNoSessions() {
        log(Book::logRegistrationViewNoSessions);
    }

    public static void logRegistrationViewNoSessionsDisabled() {
        log(Book::logRegistrationViewNoSessionsDisabled);
    }

    public static void logRegistrationViewNoTickets() {
        log(Book::logRegistrationViewNoTickets);
    }

    public static void logResetPassword() {
        log(Book::logResetPassword);
    }

    public static void logResetPasswordSent() {
        log(Book::logResetPasswordSent);
    }

    /**
     * Sign-in, sign-out and sign-up entries go through the same queue. One made before setBook is
     * written after any entries queued ahead of it.
     */
    public static void logSignIn() {
        log(Book::logSignIn);
    }

    public static void logSignOut() {
        log(Book::logSignOut);
    }

    public static void logSignUp() {
        log(Book::logSignUp);
    }
}
