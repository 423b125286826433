/*
 * Predicate keeping events whose card is marked featured, shared as a stateless singleton.
 */
package app.presenter.events.handlers;

import com.brivivel.android.app.model.events.Event;

import rx.functions.Func1;

public final class FeaturedCardSelector implements Func1<Event, Boolean> {
    public static final FeaturedCardSelector INSTANCE = new FeaturedCardSelector();

    @Override
    public Boolean call(Event event) {
        // Requires event.card() to be non-null.
        return event.card().isFeatured();
    }
}
