package app.timeline;

import com.brivivel.android.app.model.ads.Advertisement;

import java.util.List;

import rx.functions.Func1;

public final class NullOnError implements Func1<Throwable, List<Advertisement>> {

    public static final NullOnError INSTANCE = new NullOnError();

    @Override
    public List<Advertisement> call(Throwable throwable) {
        // Any error becomes a null list of ads, so downstream must accept null in place of an error.
        return null;
    }
}
