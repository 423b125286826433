package app.schedule.registration.filters;

import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public final class BadgeTagsItemsExtractor implements Func1 {
    public static final BadgeTagsItemsExtractor INSTANCE = new BadgeTagsItemsExtractor();

    /**
     * The input must be a BadgeTagsListResponse, and its items field is passed to Observable.just unchanged.
     */
    @Override
    public final Object call(Object response) {
        List items = ((BadgeTagsListResponse) response).items;
        return Observable.just(items);
    }
}
