/*
 * Drives the navigation menu header: it tracks the signed-in profile, tells the view whether the
 * user is registered, and decides which screen the user icon opens. attach subscribes to
 * login-action changes and profile updates, then triggers a profile reload so the current profile
 * arrives through that subscription. A verified profile starts an attendee lookup whose result is
 * cached in userAttendee, and onUserIconClick reads that cache together with
 * profileCompletionAction to choose between the login flow, the attendee screen and app settings.
 */
package com.brivivel.android.app.mvp.navigation;

import rx.android.schedulers.AndroidSchedulers;

import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.ProfileUtils;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.functions.Actions;

import app.presenter.navigation.handlers.ConversationsNavigationAction;
import app.presenter.navigation.handlers.NotificationsNavigationAction;

public class MenuHeaderPresenterImpl extends BasePresenter<MenuHeaderPresenter.View> implements MenuHeaderPresenter {

    private final String eventId;
    private final UserProfileProvider userProfileProvider;
    private final UserAttendeeProvider userAttendeeProvider;
    private final FlowUtils flowUtils;
    private final AppMetadataHelper appMetadataHelper;

    /**
     * Login flow to start when the profile is missing or incomplete; it starts as Signup and is
     * replaced by each value from flowUtils.loginActionRequired().
     */
    private FlowUtils.LoginAction profileCompletionAction;
    /**
     * Stays null until the attendee lookup completes, and resolveUserFragment falls back to app
     * settings while it is null.
     */
    private Attendee userAttendee;
    
    /**
     * Holds at most one attendee lookup: set() unsubscribes the previous one, so repeated profile
     * updates keep only the latest request.
     */
    private SerialSubscription innerSubscription;
    
    public MenuHeaderPresenterImpl(
            @EventId String eventId,
            UserProfileProvider userProfileProvider,
            UserAttendeeProvider userAttendeeProvider,
            FlowUtils flowUtils,
            AppMetadataHelper appMetadataHelper) {
        this.eventId = eventId;
        this.userProfileProvider = userProfileProvider;
        this.userAttendeeProvider = userAttendeeProvider;
        this.flowUtils = flowUtils;
        this.appMetadataHelper = appMetadataHelper;
        profileCompletionAction = FlowUtils.LoginAction.Signup;
    }

    private boolean isInEvent() {
        // True for a single-event app even when eventId is null.
        return appMetadataHelper.isSingle() || eventId != null;
    }
    
    private void loadUserAttendee() {
        innerSubscription.set(userAttendeeProvider.nonNullAttendeeSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> userAttendee = attendee, Actions.errorNotImplemented()));
    }

    private void onProfileReceived(Profile profile) {
        // A null profile and an unverified email are both treated as unregistered, and no attendee
        // lookup starts for them.
        if (profile == null || profile.verified() == ProfileUtils.EmailVerified.unverified) {
            withView(View::onUserUnregistered);
        } else {
            withView(view -> view.onUserRegistered(profile, isInEvent()));
            loadUserAttendee();
        }
    }

    private SwitcherParams<?> resolveUserFragment() {
        //Only signed profile can see attendee part or open settings
        if (userProfileProvider.profile() == null
                || !userProfileProvider.profile().isComplete()) {
            // Example: a verified but incomplete profile still lands here, so the icon opens the
            // login flow rather than settings.
            return FlowUtils.resolveLoginAction(profileCompletionAction);
        } else if (isInEvent() && userAttendee != null) {
            return SwitcherParams.create(ContentTypes.ATTENDEE, AttendeeParams.create(userAttendee));
        } else {
            return SwitcherParams.create(ContentTypes.APP_SETTINGS, Empty.create());
        }
    }
    
    public void attachSubscriptions(CompositeSubscription subscription) {
        // Created before the profile subscription so loadUserAttendee always has a target when a
        // profile arrives.
        subscription.add(innerSubscription = new SerialSubscription());
        
        subscription.add(flowUtils.loginActionRequired()
                .subscribe(action -> this.profileCompletionAction = action, Actions.errorNotImplemented()));

        subscription.add(userProfileProvider.profileUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileReceived));
        // The reload runs after subscribing, so its result reaches onProfileReceived.
        userProfileProvider.reload();
    }

    @Override
    public void attach(View view, CompositeSubscription subscription) {
        attachSubscriptions(subscription);
    }

    @Override
    public void onMessageButtonClick() {
        withView(ConversationsNavigationAction.INSTANCE);
    }

    @Override
    public void onNotificationButtonClick() {
        withView(NotificationsNavigationAction.INSTANCE);
    }

    @Override
    public void onUserIconClick() {
        withView(view -> view.onShowFragment(resolveUserFragment()));
    }
}
