/*
 * Flattens a polls list response into an Observable that emits each element of its items list in
 * order, for use in flatMap.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.PollsListResponse;

import rx.Observable;
import rx.functions.Func1;

public final class PollsListFlattenFunc implements Func1<PollsListResponse, Observable<?>> {

    public static final PollsListFlattenFunc instance = new PollsListFlattenFunc();

    @Override
    public Observable<?> call(PollsListResponse response) {
        return Observable.from(response.getItems());
    }
}
