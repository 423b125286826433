package app.session.access;

import io.reactivex.rxjava3.processors.PublishProcessor;

import java.util.Objects;

import l.b.a.e.d;

public final class PublishErrorConsumer implements d {
    public final PublishProcessor processor;

    public PublishErrorConsumer(PublishProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void a(Object value) {
        Throwable error = (Throwable) value;
        Objects.requireNonNull(processor);
        l.b.a.f.h.a.b(error, "offer called with a null value.");
        // The subscriber array is read once, so both loops below work on the same set of
        // subscribers.
        PublishProcessor.a[] subscribers = (PublishProcessor.a[]) processor.f.get();
        // nothing is emitted while any subscriber has no outstanding request
        for (PublishProcessor.a subscriber : subscribers) {
            // One subscriber with zero requested drops the error for all of them, not just for
            // itself.
            if (subscriber.get() == 0L) {
                return;
            }
        }
        for (PublishProcessor.a subscriber : subscribers) {
            subscriber.b(error);
        }
    }
}
