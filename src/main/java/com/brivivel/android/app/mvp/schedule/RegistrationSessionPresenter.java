/*
 * Contract of a session's registration block. The view learns whether registration is enabled,
 * gets reminder updates and is shown registration info with its ticket.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.utils.Reminder;

/**
 * Contract between a session screen and the presenter of its registration state and reminder.
 */
public interface RegistrationSessionPresenter extends Presenter {

    /**
     * Takes the session and the registering ticket together with the view, instead of a separate
     * setter.
     */
    void attachView(View view, String sessionId, String registeringTicketID);

    void updateReminder(Reminder reminder, boolean isRegistered);

    interface View {
        void onRegistrationEnabled(boolean value);

        void onReminderUpdated(Reminder reminder);

        void onShowRegistrationInfo(RegistrationSession registrationSession, RegistrationTicket ticket, boolean isTutorial);
    }
}
