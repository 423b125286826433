package app.schedule.registration.filters;

import com.brivivel.android.app.model.ads.AdsListResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class AdsItemsExtractor implements Func1 {
    public static final AdsItemsExtractor INSTANCE = new AdsItemsExtractor();

    /**
     * Takes the items list from an AdsListResponse and hands it to Observable.just.
     */
    @Override
    public final Object call(Object response) {
        List items = ((AdsListResponse) response).items;
        return Observable.just(items);
    }
}
