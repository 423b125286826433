package app.session.access;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.processors.PublishProcessor;

public final class PublishErrorConsumer implements Consumer {
    public final PublishProcessor processor;

    public PublishErrorConsumer(PublishProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void accept(Object value) {
        // nothing is emitted while any subscriber has no outstanding request: one subscriber with
        // zero requested drops the error for all of them, not just for itself.
        processor.offer((Throwable) value);
    }
}
