/*
 * Checks in to an event with a code the user typed in. findEvent sends the check-in and passes a
 * success to the success action, while processRpcError turns a denied or unknown-code reply into
 * an event-not-found call on the view. attach must come first, because it creates the serial
 * subscription, tied to the attach lifetime, that each new search replaces.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.datasets.EventsProvider;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.utils.rx.RxUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class EventPasswordPresenterImpl extends BasePresenter<EventCodePresenter.View> implements EventCodePresenter.EventPasswordPresenter {

    private final EventsProvider eventsProvider;

    private SerialSubscription innerSubscription;

    public EventPasswordPresenterImpl(EventsProvider eventsProvider) {
        this.eventsProvider = eventsProvider;
    }

    /**
     * Matches the message text exactly; any other error returns false and goes on to the error
     * action.
     */
    private boolean processRpcError(RpcError rpcError) {
        if ("Permission denied".equals(rpcError.message)
                || "Invalid Brivivel App event code".equals(rpcError.message)) {
            withView(EventCodePresenter.View::onEventNotFound);
            return true;
        }

        return false;
    }

    public void attachInnerSubscription(CompositeSubscription attachSubscription) {
        innerSubscription = new SerialSubscription();
        attachSubscription.add(innerSubscription);
    }

    @Override
    public void attach(EventCodePresenter.View view, CompositeSubscription attachSubscription) {
        attachInnerSubscription(attachSubscription);
    }

    @Override
    public void findEvent(FindEventParams eventParams, String eventCode) {
        Subscription findEventSubscription = eventsProvider.checkin(eventParams.event(), eventCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventPasswordSuccessAction(this),
                        RxUtils.handleRpcError(this::processRpcError,
                                new EventPasswordErrorAction(this)));

        // A new search unsubscribes the previous one, so only the latest code's result reaches the
        // view.
        innerSubscription.set(findEventSubscription);
    }
}
