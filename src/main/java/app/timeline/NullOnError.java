package app.timeline;

import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;

import rx.functions.Func1;

public final class NullOnError implements Func1<Throwable, AbstractTimeLineContentItem> {

    public static final NullOnError INSTANCE = new NullOnError();

    @Override
    public AbstractTimeLineContentItem call(Throwable throwable) {
        // Any error becomes a null item, so downstream must accept null in place of an error.
        return null;
    }
}
