/*
 * Declares the contract between a schedule day screen and its presenter: the presenter is bound
 * with a day ID and a schedule ID, and reports back sessions, empty-state variants, registration
 * and past-session flags, and logout.
 */
package com.brivivel.android.app.mvp.schedule;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.registration.RegistrationTicket;
import com.brivivel.android.app.mvp.Presenter;

import java.util.List;

public interface ScheduleDayPresenter extends Presenter<ScheduleDayPresenter.View> {

    void attachView(View view, String dayId, String scheduleId);

    interface View {

        void onSessionsEmpty();

        void onTicketsEmpty(String profileId);

        void onRegisteredSessionsEmpty(boolean isModificationDisabled, RegistrationTicket currentTicket);

        void onSessionListUpdated(List<Session> sessionList);

        void onLogout();

        void onRegistrationEnabled(boolean enabled);

        void onIndicatePastSessions(boolean enabled);
    }

    void logout();
}
