/*
 * View action that reports no tickets to a UserTicketsPresenter view. Collections.emptyList() is
 * immutable, so the view cannot add to it.
 */
package app.mvp.schedule;

import com.brivivel.android.app.mvp.schedule.UserTicketsPresenter;

import java.util.Collections;

import rx.functions.Action1;

public final class EmptyTicketsConsumer implements Action1 {
    public static final EmptyTicketsConsumer INSTANCE = new EmptyTicketsConsumer();

    @Override
    public final void call(Object view) {
        ((UserTicketsPresenter.View) view).onTicketsReceived(Collections.emptyList());
    }
}
