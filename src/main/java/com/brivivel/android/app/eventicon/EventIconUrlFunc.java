/*
 * Wraps one event card as an RxJava Func0 that, on each call, reads the card's icon and returns
 * that icon's URL.
 */
package com.brivivel.android.app.eventicon;

import com.brivivel.android.app.model.events.EventCard;

import rx.functions.Func0;

public final class EventIconUrlFunc implements Func0 {
    public final EventCard card;

    @Override
    public final Object call() {
        return card.icon().getURL();
    }

    public EventIconUrlFunc(EventCard card) {
        this.card = card;
    }
}
