/*
 * For each emitted attendee, asks the controller's flow utilities to run a private-message action
 * behind a login check, and keeps the returned subscription in the shared CompositeSubscription.
 */
package app.attendee.profile;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class AttendeeLoginAction implements Action1<Attendee> {

    public final AttendeeInfoController controller;
    public final CompositeSubscription subscriptions;
    public final BaseAppActivity activity;

    public AttendeeLoginAction(AttendeeInfoController controller, CompositeSubscription subscriptions,
                        BaseAppActivity activity) {
        this.controller = controller;
        this.subscriptions = subscriptions;
        this.activity = activity;
    }

    @Override
    public void call(final Attendee attendee) {
        // Adding it to the composite means unsubscribing the composite also cancels this login
        // flow; a new PrivateMessageAction is built per call, so it always targets the attendee
        // just emitted.
        subscriptions.add(
                controller.mFlowUtils.loginedAction(
                        new PrivateMessageAction(attendee, activity),
                        activity));
    }
}
