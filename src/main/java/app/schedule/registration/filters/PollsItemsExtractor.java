package app.schedule.registration.filters;

import com.brivivel.android.app.model.PollsListResponse;

import java.util.List;

import rx.functions.Func1;

import s.y.e.m_2;

public final class PollsItemsExtractor implements Func1 {
    public static final PollsItemsExtractor INSTANCE = new PollsItemsExtractor();

    /**
     * The input must be a PollsListResponse, and its items list goes to m_2 unchanged.
     */
    @Override
    public final Object call(Object obj) {
        List items = ((PollsListResponse) obj).items;
        return new m_2<>(items);
    }
}
