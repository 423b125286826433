package com.brivivel.android.app.mvp.events;

import android.net.Uri;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.model.events.EventOrganizer;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.Map;

/**
 * The card of one event the user has not entered yet: its description and featured features, and
 * the check-in that opens the event (after a login, an event code or an e-mail verification).
 */
public interface EventCardPresenter extends Presenter<EventCardPresenter.View> {

    void init(EventCardParams eventCardParams);

    void checkIn(boolean showLoginLogic);

    void checkinIfVerified();

    void onCodeVerified(EventJoinResponse joinResponse);

    void buyTickets();

    void ignoreEvent();

    void openLocation();

    void openOrganization();

    interface View {

        void setAppColors(AppearanceSettings.Colors colors);

        void onEventReceived(Event event);

        void onShowProgress();

        void onHideProgress();

        void onOpenEvent(Event event, boolean autoCheckedIn);

        void onUpdateUserProfile(Map<String, String> fieldValues);

        void onEventCodeRequested(Event event);

        void onLoginRequired(FlowUtils.LoginAction action);

        void onEmailVerificationRequired();

        void onRegistrationClosed(String organizerEmail);

        void onCheckInFailed(Throwable error);

        void onBuyTickets(String link);

        void onOpenLocation(Uri location);

        void onOpenOrganization(EventOrganizer organization);
    }
}
