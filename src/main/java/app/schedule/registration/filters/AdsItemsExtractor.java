package app.schedule.registration.filters;

import com.brivivel.android.app.model.ads.AdsListResponse;

import java.util.List;

import rx.functions.Func1;

import s.y.e.m_2;

public final class AdsItemsExtractor implements Func1 {
    public static final AdsItemsExtractor INSTANCE = new AdsItemsExtractor();

    /**
     * Takes the items list from an AdsListResponse and hands it to m_2.
     */
    @Override
    public final Object call(Object obj) {
        List items = ((AdsListResponse) obj).items;
        return new m_2<>(items);
    }
}
