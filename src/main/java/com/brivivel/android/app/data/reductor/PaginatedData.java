package com.brivivel.android.app.data.reductor;

import com.yheriatovych.reductor.Action;

import rx.Single;

/**
 * A list that loads page by page: its state, and the requests and actions of its reload and
 * load-more epics.
 */
public final class PaginatedData {

    private PaginatedData() {
    }

    public interface State {
        boolean isLoading();

        boolean isReloading();

        Builder toBuilder();

        interface Builder {
            Builder isLoading(boolean isLoading);

            Builder isReloading(boolean isReloading);
        }
    }

    /**
     * What a paginated list's epics ask of it: the first page, the next page after the state's
     * cursor, and the actions that hand on a page or an error.
     */
    public interface ProtoEpic<S, R> {
        Single<R> reload(S state);

        Single<R> loadMore(S state);

        Action toReloadedAction(R page);

        Action toLoadedAction(R page);

        Action toErrorAction(Throwable error);
    }
}
