/*
 * Looks up an event by an entered code through the RPC API and tells the view whether it is the
 * expected event. attach creates a serial subscription inside the view's composite, so each
 * findEvent cancels the previous lookup and all of them stop when the composite is unsubscribed.
 * findEvent therefore needs attach to have run first. Responses are checked on the main thread;
 * errors go to EventPasswordErrorAction.
 */
package com.brivivel.android.app.mvp.events;

import com.brivivel.android.app.model.events.FindEventResponse;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;

import app.presenter.events.handlers.EventCodeFoundAction;

import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;

public class FindEventPresenterImpl
        extends BasePresenter<EventCodePresenter.View>
        implements EventCodePresenter.FindEventPresenter {

    private final RpcApi rpcApi;

    /**
     * Recreated on every attach, so it always belongs to the current view's composite.
     */
    private SerialSubscription innerSubscription;

    public FindEventPresenterImpl(RpcApi rpcApi) {
        this.rpcApi = rpcApi;
    }

    @Override
    public void attach(EventCodePresenter.View view, CompositeSubscription subscription) {
        bindInnerSubscription(subscription);
    }

    public void bindInnerSubscription(CompositeSubscription subscription) {
        innerSubscription = new SerialSubscription();
        subscription.add(innerSubscription);
    }

    @Override
    public void findEvent(final FindEventParams params, final String code) {
        innerSubscription.set(rpcApi.findEventByCode(code)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            if (isEventFound(params.eventId(), response)) {
                                withView(new EventCodeFoundAction(code, response));
                            } else {
                                withView(EventCodePresenter.View::onEventNotFound);
                            }
                        },
                        new EventPasswordErrorAction(this)
                ));
    }

    /**
     * Requires status FOUND and a non-null event. A null eventId accepts any found event;
     * otherwise the IDs must be equal, e.g. expected "a" with returned "b" counts as not found.
     */
    private boolean isEventFound(String eventId, FindEventResponse response) {
        return response.status == FindEventResponse.Status.FOUND &&
               response.event != null &&
               (eventId == null || eventId.equals(response.event.getId()));
    }
}
