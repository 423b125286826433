package app.schedule.registration.filters;

import com.brivivel.android.app.model.profile.tags.BadgeTagsListResponse;

import java.util.List;

import rx.functions.Func1;

import s.y.e.m_2;

public final class BadgeTagsItemsExtractor implements Func1 {
    public static final BadgeTagsItemsExtractor INSTANCE = new BadgeTagsItemsExtractor();

    /**
     * The input must be a BadgeTagsListResponse, and its items field is passed to m_2 unchanged.
     */
    @Override
    public final Object call(Object obj) {
        List items = ((BadgeTagsListResponse) obj).items;
        return new m_2<>(items);
    }
}
