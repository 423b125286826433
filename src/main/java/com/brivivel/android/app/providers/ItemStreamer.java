/*
 * Streams items from a cursor-paged source: mCursorFunc turns a cursor into a Single chunk, each
 * chunk is emitted, and its own cursor is then requested until a chunk's cursor is "0". Every
 * inner request's Subscription is added to the outer subscriber, so unsubscribing stops the chain.
 * Chunks are flattened into items in order, and loadFromTo cuts them at a bound through
 * MinIdFilter. getStream emits a first page, then folds every queued LoadAction with the previous
 * result through LoadActionCombiner. Since actionsQueue is a ReplaySubject, actions pushed before
 * getStream is subscribed are still applied.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;

import app.stream.rx.CountLimitFilter;
import app.stream.rx.ItemsMerger;
import app.stream.rx.LastNItemsSelector;
import app.stream.rx.LoadActionCombiner;
import app.stream.rx.MinIdFilter;
import app.stream.rx.StreamableItemsExtractor;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.subjects.ReplaySubject;

/**
 * Streams {@link Identifiable} items chunk by chunk, following the cursor of each {@link Streamable}.
 * <ol>
 *     <li>{@link LoadAction} are managed in queue, that are applied as soon as {@link #updateFromTo(String, String, int)} invoked</li>
 *     <li>A chunk with cursor "0" is considered as end of stream</li>
 *     <li>A null chunk ends the stream with an error</li>
 * </ol>
 */
public final class ItemStreamer<I extends Identifiable, T extends Streamable<I>> {

    /**
     * Maps a cursor to the Single holding that chunk; loadAll passes null as the cursor of the
     * first chunk.
     */
    private final CursorSingleFunc<I, T> mCursorFunc;

    /**
     * Keeps every action ever pushed and replays all of them to each new subscriber of getStream.
     */
    private final ReplaySubject<LoadAction> actionsQueue = ReplaySubject.create();
    /**
     * Item count used when the action is null or gives no positive limit.
     */
    public static final int DEFAULT_ITEMS_SIZE = 20;

    /**
     * One range request: fromId is used as the starting cursor, toId as the MinIdFilter bound, and
     * limit as the item count. Equality and hashing use all three fields and treat null Strings as
     * equal to each other.
     */
    public static class LoadAction {
        public final String fromId;
        public final String toId;
        public final int limit;

        public LoadAction(String fromId, String toId, int limit) {
            this.fromId = fromId;
            this.toId = toId;
            this.limit = limit;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof LoadAction)) return false;

            LoadAction that = (LoadAction) o;

            if (limit != that.limit) return false;
            if (fromId != null ? !fromId.equals(that.fromId) : that.fromId != null) return false;
            // Null-safe toId comparison; the double negation returns true only when both are null
            // or both are equal.
            return !(toId != null ? !toId.equals(that.toId) : that.toId != null);

        }

        @Override
        public int hashCode() {
            // Combines the three fields with the usual 31 multiplier; a null String contributes 0.
            int result = fromId != null ? fromId.hashCode() : 0;
            result = 31 * result + (toId != null ? toId.hashCode() : 0);
            result = 31 * result + limit;
            return result;
        }

        @Override
        public String toString() {
            return "LoadAction{fromId='" + fromId + '\''
                    + ", toId='" + toId + '\''
                    + ", limit=" + limit
                    + '}';
        }
    }

    public static <I extends Identifiable, T extends Streamable<I>> ItemStreamer<I, T> createStreamer(CursorSingleFunc<I, T> cursorFunc) {
        return new ItemStreamer<>(cursorFunc);
    }

    public ItemStreamer(CursorSingleFunc<I, T> cursorFunc) {
        mCursorFunc = cursorFunc;
    }

    /**
     * Lazy: nothing is requested until subscription, and each subscription starts a new chain from
     * cursorId.
     */
    private Observable<T> loadFrom(String cursorId) {

        Observable.OnSubscribe<T> onSubscribe = subscriber -> subscribeToNestedChunks(cursorId, subscriber);

        Observable<T> retval;

        retval = Observable.unsafeCreate(onSubscribe);

        return retval;
    }

    /**
     * Example: a chunk with cursor "abc" is emitted and then "abc" is requested; a chunk with
     * cursor "0" is still emitted and then completes the stream. Once the subscriber has
     * unsubscribed, the chunk is dropped and the recursion ends.
     */
    public void emitChunk(Subscriber subscriber, T chunk) {

        if (subscriber.isUnsubscribed()) {
            return;
        }

        if (chunk == null) {
            subscriber.onError(new IllegalArgumentException("Streamable response is null"));
            return;
        }

        subscriber.onNext(chunk);

        final String nextCursor = chunk.getCursor();

        if ("0".equals(nextCursor)) {
            subscriber.onCompleted();
        } else {
            subscribeToNestedChunks(nextCursor, subscriber);
        }
    }

    /**
     * Errors from the cursor Single go straight to the subscriber. One Subscription is added to
     * the subscriber for each requested chunk.
     */
    private void subscribeToNestedChunks(String startCursorId, Subscriber<? super T> subscriber) {

        Subscription mLoadNext;

        mLoadNext = mCursorFunc.call(startCursorId)
                .subscribe(response -> emitChunk(subscriber, response), error -> subscriber.onError(error));

        subscriber.add(mLoadNext);
    }

    /**
     * concatMap keeps item order across chunks.
     */
    private Observable<I> unwrapStreamables(Observable<T> streamables) {
        return streamables.concatMap(StreamableItemsExtractor.INSTANCE);
    }

    /**
     * The counter is passed in so one count is shared over the takeWhile of a single applyAction
     * call.
     */
    private Func1<I, Boolean> takeFirstFunc(int num, Func1<? super I, Boolean> filterFunc, final AtomicInteger counter) {
        return new CountLimitFilter(filterFunc, counter, num);
    }

    private Func1<List<I>, Observable<? extends List<I>>> takeLastItemsMatchedFilter(int n, Func1<? super I, Boolean> filterFunc) {
        return new LastNItemsSelector(n, filterFunc);
    }

    /**
     * Chooses how much to load from the action's fields. Example: null action loads the first 20
     * from the start; (null, "x", 5) loads everything up to "x" and keeps the last 5 that match;
     * ("a", null, 5) takes the first 5 from cursor "a"; ("a", "b", 0) falls back to 20. The result
     * is then merged into currentList.
     */
    public Observable<List<I>> applyAction(List<I> currentList, LoadAction action, Func1<? super I, Boolean> filterFunc) {
        // A new counter for each call, so counts from earlier actions do not carry over.
        final AtomicInteger counter = new AtomicInteger(0);

        final Observable<List<I>> load;

        if (action == null) {
            load = loadFromTo(null, null)
                    .takeWhile(takeFirstFunc(DEFAULT_ITEMS_SIZE, filterFunc, counter))
                    .toList();
        } else {
            final Observable<I> loadFromAction = loadFromTo(action.fromId, action.toId);

            // toList here waits for the whole range up to toId before LastNItemsSelector picks
            // from the end.
            if (action.fromId == null && action.toId != null && action.limit > 0) {
                load = loadFromAction
                        .toList()
                        .flatMap(takeLastItemsMatchedFilter(action.limit, filterFunc));
            } else if (action.toId == null && action.limit > 0) {
                load = loadFromAction
                        .takeWhile(takeFirstFunc(action.limit, filterFunc, counter))
                        .toList();
            } else {
                load = loadFromAction
                        .takeWhile(takeFirstFunc(DEFAULT_ITEMS_SIZE, filterFunc, counter))
                        .toList();
            }
        }

        // ItemsMerger gets this streamer so it can order items through compare.
        return load.flatMap(new ItemsMerger(this, currentList));
    }

    public Observable<List<I>> getStream(int pageItemsCount) {

        // cache makes the seed of scan and the first element of concat share one load instead of
        // loading the first page twice.
        final Observable<List<I>> firstPage = loadAll()
                .take(pageItemsCount)
                .toList()
                .cache();

        // pages loaded for the queued load actions, combined with the first page
        final Observable consequentPages = actionsQueue.scan(firstPage, new LoadActionCombiner(this))
                .skip(1)
                .concatMap(UtilityFunctions.identity());

        // consequentPages is subscribed only after firstPage completes, so the actions are applied
        // after the first page.
        return Observable.concat(firstPage, consequentPages);
    }

    public Observable<I> loadAll() {
        // A null cursor starts from the first chunk.
        return unwrapStreamables(loadFrom(null));
    }

    public Observable<I> loadFromTo(final String fromId, final String toId) {
        // takeWhile completes and unsubscribes on the first item that fails MinIdFilter, which
        // also stops further chunk requests.
        return unwrapStreamables(loadFrom(fromId))
                .takeWhile(new MinIdFilter(toId));

    }

    public void updateFromTo(final String fromId, final String toId, final int limit) {
        actionsQueue.onNext(new LoadAction(fromId, toId, limit));
    }

    private Integer compareItems(I oldItem, I newItem) {
        // Compares the ids with the new item first, so the sign follows newItem's id relative to
        // oldItem's.
        return newItem.getId().compareTo(oldItem.getId());

    }

    /**
     * Exposes {@link #compareItems} to other classes.
     */
    public static Integer compare(ItemStreamer streamer, Identifiable oldItem, Identifiable newItem) {
        return streamer.compareItems(oldItem, newItem);
    }

    /**
     * Function type from a cursor String to a Single chunk.
     */
    public interface CursorSingleFunc<I extends Identifiable, T extends Streamable<I>> extends Func1<String, Single<T>> {
    }
}
