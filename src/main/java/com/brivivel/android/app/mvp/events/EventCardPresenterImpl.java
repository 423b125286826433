/*
 * Drives the event card screen. init stores the params and the first event. attach then applies
 * the app colours and, if params were set, streams event updates to the view while watching
 * profile updates for a pending auto check-in. checkIn asks flowUtils whether login is needed.
 * handleLoginAction then opens an already checked-in event, asks for an event code, or calls
 * performCheckIn, whose response is kept in joinResponse until openEvent consumes it. Each one-off
 * request goes through innerSubscription, so starting a new one unsubscribes the previous one, and
 * detachView swaps in an empty subscription.
 */
package com.brivivel.android.app.mvp.events;

import android.content.SharedPreferences;
import android.net.Uri;

import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.ProfileUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.yheriatovych.reductor.Cursor;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;
import app.presenter.events.handlers.EventCardCheckInErrorRelay;
import app.presenter.events.handlers.EventCardHideProgressAction;
import app.presenter.events.handlers.EventRegistrationClosedAction;
import rx.subscriptions.BooleanSubscription;

public class EventCardPresenterImpl extends BasePresenter<EventCardPresenter.View> implements EventCardPresenter {

    private final FlowUtils flowUtils;
    private final UserProfileProvider userProfileProvider;
    private final SharedPreferences appSharedPreferences;
    /**
     * Only its current state is read, once per attach; colour changes made later are not pushed by
     * this presenter.
     */
    private final Cursor<AppearanceSettings.Colors> appColorsCursor;
    private final EventsProvider eventsProvider;
    private final KeenHelper keenHelper;

    /**
     * Set by init; while it is null attach applies only the colours, and matchesEvent and the
     * check-in paths dereference it.
     */
    private EventCardParams eventCardParams;
    /**
     * Holds at most one pending request (the login check, the check-in or the email-verification
     * profile watch); setting a new one unsubscribes the one before.
     */
    private SerialSubscription innerSubscription;
    /**
     * Latest event on the card: seeded by init from the params, then replaced by each update
     * received in attach; most actions return early while it is null.
     */
    private Event loadedEvent;
    /**
     * Response from code verification or check-in, waiting for openEvent, which reads its
     * suggested fields and then clears it.
     */
    private EventJoinResponse joinResponse;
    /**
     * Armed by checkinIfVerified and cleared by the first verified profile update, so one arming
     * leads to at most one auto check-in.
     */
    private final AtomicBoolean autoCheckin = new AtomicBoolean();

    public EventCardPresenterImpl(@ForApplication SharedPreferences appSharedPreferences,
                                  Cursor<AppearanceSettings.Colors> appColorsCursor,
                                  EventsProvider eventsProvider,
                                  UserProfileProvider userProfileProvider,
                                  FlowUtils flowUtils,
                                  KeenHelper keenHelper) {
        this.flowUtils = flowUtils;
        this.userProfileProvider = userProfileProvider;
        this.appSharedPreferences = appSharedPreferences;
        this.appColorsCursor = appColorsCursor;
        this.eventsProvider = eventsProvider;
        this.keenHelper = keenHelper;

        innerSubscription = new SerialSubscription();
    }

    /**
     * Calls postParseValidate on each featured feature of the card and returns the same event, so
     * it can sit inside a map step.
     */
    private Event processCardFeatures(Event event) {
        for (Feature f : event.card().featuredFeatures()) {
            f.postParseValidate();
        }
        return event;
    }

    @Override
    public void attach(View view, CompositeSubscription attachedSubscription) {
        view.setAppColors(appColorsCursor.getState());

        // Without init there is no event to follow, so the view gets only the colours.
        if (eventCardParams == null) {
            return;
        }

        // The stream starts with the event already held, so the view is filled at once, then
        // follows what the mapper derives from provider updates; every item passes through feature
        // validation.
        Observable<Event> eventUpdates =
                eventsProvider.getEventsUpdates()
                        .flatMap(new EventCardUpdatesMapper(this))
                        .startWith(loadedEvent)
                        .map(this::processCardFeatures);

        // drops repeated updates before observing them on the main thread
        Subscription updatesSubscription =
                eventUpdates.distinct()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(loadedEvent -> {
                            // Stored before the view callback so later actions such as buying,
                            // ignoring or checking in act on the newest event.
                            this.loadedEvent = loadedEvent;

                            withView(view1 -> view1.onEventReceived(this.loadedEvent));

                            // A pending join response, for example one kept by onCodeVerified
                            // before any event was held, is consumed on the next update; openEvent
                            // clears it, so later updates do not open the event again.
                            if (joinResponse != null) {
                                openEvent(loadedEvent, true);
                            }
                        });

        attachedSubscription.add(updatesSubscription);

        // The flag is tested last, so unverified or null profiles leave it armed; compareAndSet
        // clears it in the same step, so repeated verified updates trigger only one check-in.
        Subscription autocheckinSuscription =
                userProfileProvider
                        .profileUpdates()
                        .filter(profile -> profile != null
                                && profile.verified() == ProfileUtils.EmailVerified.verified
                                && autoCheckin.compareAndSet(true, false))
                        .subscribe(new EventAutoCheckinAction(this));

        attachedSubscription.add(autocheckinSuscription);
    }

    @Override
    public void checkinIfVerified() {
        // Only arms the flag; the check-in waits for a verified profile update seen by the
        // subscription made in attach.
        autoCheckin.set(true);
    }

    @Override
    public void detachView() {
        // An empty subscription unsubscribes any pending login check, check-in or profile watch,
        // so their callbacks stop before the view is released.
        innerSubscription.set(BooleanSubscription.create());
        super.detachView();
    }

    public Boolean matchesEvent(Event event) {
        return event.id().equals(eventCardParams.eventId());
    }

    @Override
    public void buyTickets() {
        if (loadedEvent == null) {
            return;
        }
        withView(view -> view.onBuyTickets(loadedEvent.card().buttonLink()));
    }

    @Override
    public void ignoreEvent() {
        if (loadedEvent == null) {
            return;
        }

        eventsProvider.ignore(loadedEvent);
    }

    @Override
    public void init(EventCardParams eventCardParams) {
        this.eventCardParams = eventCardParams;
        this.loadedEvent = eventCardParams.event();
    }

    /**
     * With no event held, the response is only kept, and the next event update in attach opens the
     * event with it.
     */
    @Override public void onCodeVerified(EventJoinResponse joinResponse) {
        this.joinResponse = joinResponse;
        if (loadedEvent != null) {
            openEvent(loadedEvent, true);
        }
    }

    @Override
    public void openLocation() {
        EventCard eventCard = loadedEvent.card();
        // For lat 1.5, lng -2.25 and venue "Main Hall" this gives
        // geo:1.500000,-2.250000?q=Main%20Hall&z=16; Locale.US keeps the decimal separator a dot.
        String locationUri =
                String.format(Locale.US, "%s?q=%s&z=16",
                        String.format(Locale.US, "geo:%f,%f",
                                eventCard.lat(), eventCard.lng()),
                        Uri.encode(eventCard.venue()));

        Uri locationUriParsed = Uri.parse(locationUri);

        withView(new EventOpenLocationAction(locationUriParsed));
    }

    @Override
    public void openOrganization() {
        if (loadedEvent == null) {
            return;
        }

        withView(view -> view.onOpenOrganization(loadedEvent.organization()));
    }

    /**
     * Returns true only for the exact code and message pairs below, after showing registration
     * closed or starting the email-verification watch; any other error returns false and is not
     * handled here.
     */
    private boolean handleCheckInError(RpcError rpcError) {
        if (rpcError.code == -32603) {
            if ("Registration is closed".equals(rpcError.message)
                    || "Permission denied".equals(rpcError.message)) {

                notifyRegistrationClosed(rpcError);
                return true;
            }
        } else if (rpcError.code == -32610 && "Email verification required".equals(rpcError.message)) {
            notifyEmailVerificationRequired();

            return true;
        }

        return false;
    }

    /**
     * After a completed login, an attendee already checked in just opens the event. A card that
     * needs a code when none was supplied asks the view for one. Otherwise check-in runs, marked
     * automatic when the event was not yet attended. Without login, the view hears of it only when
     * showLogin is set.
     */
    private void handleLoginAction(boolean showLogin, FlowUtils.LoginAction action) {
        if (FlowUtils.loginComplete(action)) {
            if (loadedEvent.attendee() != null && loadedEvent.attendee().checkedIn()) {
                openEvent(loadedEvent, false);
            } else if (loadedEvent.card().codeRequired() &&
                    eventCardParams.providedEventCode() == null) {
                withView(view -> view.onEventCodeRequested(loadedEvent));
            } else {
                performCheckIn(!loadedEvent.attended());
            }
        } else if (showLogin){
            withView(new EventLoginResultAction(action));
        }
    }

    private void notifyEmailVerificationRequired() {
        Subscription emailSubscription =
                userProfileProvider
                        .profileUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EventProfileUpdatesAction(this), new EventCardCheckInErrorRelay(this));

        // Replaces any pending check-in or login request with the profile watch.
        innerSubscription.set(emailSubscription);
    }

    private void notifyRegistrationClosed(RpcError rpcError) {
        JsonNode payload = rpcError.payload;
        String organizerEmail = "";
        // A missing payload or organizerEmail field leaves the email empty.
        if (payload != null) {
            organizerEmail = payload.path("organizerEmail").asText("");
        }

        withView(new EventRegistrationClosedAction(organizerEmail));
    }

    /**
     * Everything runs inside the view callback: the suggested fields are taken from joinResponse,
     * which is then cleared so one response is applied once; the open is recorded, logged and
     * reported before the view opens the event.
     */
    private void openEvent(final Event event, final boolean autoCheckedIn) {
        withView(view -> {
            final Map<String, String> initialProfileFieldValues;
            if (joinResponse == null) {
                initialProfileFieldValues = null;
            } else {
                initialProfileFieldValues = joinResponse.suggestedFields();
            }

            joinResponse = null;

            Utils.eventOpened(event.id(), appSharedPreferences);
            Logbook.logEventCheckIn(event.card().name());
            if (autoCheckedIn) {
                Logbook.logEventOpen("event_card_checked_in");
            } else {
                Logbook.logEventOpen("event_card");
            }
            keenHelper.reportCheckin(event.id(), autoCheckedIn);
            view.onOpenEvent(event, autoCheckedIn);
            // Null or empty suggestions leave the profile untouched.
            if (initialProfileFieldValues != null  &&  !initialProfileFieldValues.isEmpty()) {
                view.onUpdateUserProfile(initialProfileFieldValues);
            }
        });
    }

    private void performCheckIn(final boolean autoCheckedIn) {
        withView(View::onShowProgress);
        // Uses the code from the params, which may be null; the hide-progress action sees every
        // notification, so progress ends on success and on error alike.
        final Subscription checkinSubscription =
                eventsProvider.checkin(loadedEvent, eventCardParams.providedEventCode())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnEach(new EventCardHideProgressAction(this)::call)
                        .subscribe(joinResponse -> {
                            this.joinResponse = joinResponse;
                            openEvent(loadedEvent, autoCheckedIn);
                        }, RxUtils.handleRpcError(this::handleCheckInError, new EventCardCheckInErrorRelay(this)));

        innerSubscription.set(checkinSubscription);
    }

    @Override
    public void checkIn(boolean showLoginLogic) {
        if (loadedEvent == null) {
            return;
        }

        // The login check replaces any pending request; its answer is handled on the main thread
        // by handleLoginAction.
        Subscription loginSubscription =
                flowUtils.loginActionRequired()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(action -> handleLoginAction(showLoginLogic, action),
                                new EventCardCheckInErrorRelay(this));

        innerSubscription.set(loginSubscription);
    }
}
