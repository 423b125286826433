package app.schedule.registration.filters;

import com.brivivel.android.app.model.PollsListResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class PollsItemsExtractor implements Func1 {
    public static final PollsItemsExtractor INSTANCE = new PollsItemsExtractor();

    /**
     * The input must be a PollsListResponse, and its items list goes to Observable.just unchanged.
     */
    @Override
    public final Object call(Object response) {
        List items = ((PollsListResponse) response).items;
        return Observable.just(items);
    }
}
