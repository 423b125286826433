/*
 * Static helpers that turn callbacks, paged APIs, Android views, preferences, broadcasts, OkHttp
 * calls and Picasso image loads into RxJava 1 Observables, Singles and Completables, plus a few
 * shared operators and predicates. The two paging helpers work the same way. Each requests a page
 * with a cursor or revision, emits it, and if it is not empty, requests the next page with a key
 * taken from it. Each page's subscription is added to the downstream subscriber, so unsubscribing
 * stops the chain, and an empty page completes it. Both Picasso loaders build their request
 * through createImageRequest: one blocks on the io scheduler, the other reports to a Single
 * through SubscriberTarget.
 */
package com.brivivel.android.app.utils.rx;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.rpc.RpcError;
import com.brivivel.android.app.utils.PhotoUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.yheriatovych.reductor.Cursor;

import app.rx.util.ConditionalErrorAction;
import app.rx.util.DoOnUnsubscribeOperator;
import app.rx.util.EnqueueCallOnSubscribe;
import app.rx.util.ErrorForwardAction;
import app.rx.util.ErrorMapOperator;
import app.rx.util.ErrorMessageMapperFunc;
import app.rx.util.ExplainedErrorFunc;
import app.rx.util.FlatSupplierFunc;
import app.rx.util.KeyboardShownFunc;
import app.rx.util.NegateFunc;
import app.rx.util.NonNullFilterFunc;
import app.rx.util.NullToEmptyListFunc;
import app.rx.util.ObservableChainFunc;
import app.rx.util.PicassoCancelAction;
import app.rx.util.PreferenceChangeSubscribe;
import app.rx.util.ReceiverOnSubscribe;
import app.rx.util.SearchQueryFilterFunc;
import app.rx.util.StoreSubscribeAction;
import app.rx.util.StreamableItemsFunc;
import app.rx.util.StringEqualsFunc;
import app.rx.util.ViewVisibilityOnSubscribe;
import app.rx.util.WorkerUnsubscribeAction;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

import com.jakewharton.rxbinding.view.RxView;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.BooleanSubscription;


/**
 * Reactive Libs utilities, etc.
 */
public class RxUtils {

    /**
     * Exposes the cursor's states through StoreSubscribeAction. With LATEST backpressure a slow
     * consumer gets only the most recent state, and earlier undelivered ones are dropped.
     */
    public static <State> Observable<State> asObservable(Cursor<State> cursor) {
        return Observable.create((Action1) new StoreSubscribeAction(cursor), Emitter.BackpressureMode.LATEST);
    }

    /**
     * Runs the callable on the computation scheduler each time the result is subscribed; an
     * exception it throws arrives as onError.
     */
    public static <T> Observable<T> async(Func0<T> callable) {
        return async(callable, Schedulers.computation());
    }

    public static <T> Single<T> singleAsync(Func0<T> callable) {
        return singleAsync(callable, Schedulers.computation());
    }

    public static <T> Single<T> singleAsync(final Func0<T> callable, Scheduler scheduler) {
        return Single.fromCallable(callable)
                .subscribeOn(scheduler);
    }

    private static void logTrackFailure(Exception e, Throwable throwable) {
        throwable.addSuppressed(e);
    }

    /**
     * requireNonNull makes a null action fail at this call, rather than later on the scheduler's
     * thread.
     */
    public static Completable async(final Action0 action0, Scheduler scheduler) {
        Objects.requireNonNull(action0);
        Completable completable = Completable.fromAction(action0);
        return completable.subscribeOn(scheduler);
    }

    public static <T> Observable<T> async(final Func0<T> callable, Scheduler scheduler) {
        return Observable.fromCallable(callable)
                .subscribeOn(scheduler);
    }

    /**
     * The returned action drops every error it receives; logTag has no effect on it.
     */
    public static Action1<Throwable> track(String logTag) {
        return Actions.empty();
    }

    /**
     * Schedules the action once on a new worker from the scheduler, handing the worker to
     * WorkerUnsubscribeAction along with it. Unsubscribing the returned subscription cancels the
     * run if it has not started yet.
     */
    public static Subscription schedule(Action0 action0, Scheduler scheduler) {
        Scheduler.Worker worker = scheduler.createWorker();
        return worker.schedule(new WorkerUnsubscribeAction(action0, worker));
    }

    /**
     * Emits each non-empty page, starting from lastCursor, then asks callable for the page at that
     * page's getCursor(). The first page with no items completes the stream without being emitted.
     * Example: pages A (cursor "c1"), B (cursor "c2") and then an empty page give A, B,
     * completion, with callable called with lastCursor, "c1" and "c2".
     */
    public static <S extends Streamable> Observable<S> loadStreamableFromLastCursor(
            String lastCursor,
            final Func1<String, Observable<S>> callable
    ) {
        return Observable.unsafeCreate((Subscriber<? super S> sub) -> {
            subscribeToStreamableChunks(lastCursor, callable, sub);
        });
    }

    private static <S extends Streamable> void subscribeToStreamableChunks(
            String lastCursor,
            final Func1<String, Observable<S>> callable,
            final Subscriber<? super S> sub
    ) {
        // Adding each page request to the subscriber lets unsubscribing cancel whichever page is
        // in flight. The subscriber holds one more subscription per page fetched.
        final Subscription chunksSubscription = callable.call(lastCursor)
                .subscribe(
                        nextPageStreamable -> RxUtils.emitStreamableChunks(sub, callable, nextPageStreamable),
                        sub::onError
                );
        sub.add(chunksSubscription);
    }

    /**
     * Each non-empty List page is emitted as an inner Observable, and concatMap flattens these in
     * page order. The next request key is revKeyExtractor applied to the item the comparator from
     * Utils.compareBy ranks highest; an empty list completes the stream.
     */
    public static <T> Observable<T> loadAllfromLastRev(
            final String lastRev,
            final Func1<String, Observable<List<T>>> callable,
            final Func1<T, String> revKeyExtractor
    ) {
        final Comparator<T> comparator = Utils.compareBy(revKeyExtractor);
        return Observable.unsafeCreate(
                (Subscriber<? super Observable<T>> sub)
                        -> subscribeToNestedChunks(lastRev, callable, revKeyExtractor, comparator, sub))
                .concatMap(chunk -> chunk);
    }

    private static <T> void subscribeToNestedChunks(
            final String lastRev,
            final Func1<String, Observable<List<T>>> callable,
            final Func1<T, String> revKeyExtractor,
            final Comparator<T> comparator,
            final Subscriber<? super Observable<T>> sub
    ) {
        final Subscription chunksSubscription = callable.call(lastRev)
                .subscribe(
                        nextPageOfItems -> emitNestedChunks(
                                sub, revKeyExtractor, comparator, callable, nextPageOfItems),
                        new ErrorForwardAction(sub)
                );
        sub.add(chunksSubscription);
    }

    /**
     * Wraps DoOnUnsubscribeOperator for use with lift; the raw cast lets one operator type serve
     * any element type.
     */
    public static <T> Observable.Operator<T, T> doOnUnsubscribe(Action0 action0) {
        return (Observable.Operator) new DoOnUnsubscribeOperator(action0);
    }

    public static <S extends Streamable<I>, I extends Identifiable> Observable<I> unwrapStreamables(
            Observable<S> o) {
        // concatMap keeps the items of earlier Streamables ahead of those of later ones.
        return (Observable) o.concatMap(StreamableItemsFunc.INSTANCE);
    }

    public static Observable<Intent> fromLocalBroadcast(Context context, IntentFilter filter) {

        return Observable.unsafeCreate(new ReceiverOnSubscribe(context, filter));
    }

    /**
     * Maps every global layout pass to a shown or hidden flag and waits until layouts have been
     * quiet for 500 ms, so short-lived states are skipped; repeated values are then dropped.
     * debounce without a scheduler emits on the computation scheduler, so observers that touch
     * views need to move back to the main thread.
     */
    public static Observable<Boolean> keyboardVisibilityObservable(View view) {
        Objects.requireNonNull(view, "view == null");
        return RxView.globalLayouts(view)
                .map(new KeyboardShownFunc(view))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .distinctUntilChanged();
    }

    public static Observable<Integer> visibilityObservable(View view) {
        return Observable.unsafeCreate(new ViewVisibilityOnSubscribe(view));
    }

    public static Single<Response> fromOkCall(Call call) {
        return Single.create(new EnqueueCallOnSubscribe(call));
    }

    public static <T> void emitNestedChunks(
            Subscriber<? super Observable<T>> subscriber,
            Func1<T, String> revKeyExtractor,
            Comparator<T> comparator,
            Func1<String, Observable<List<T>>> callable,
            List<T> nextPageOfItems
    ) {
        if (nextPageOfItems.size() == 0) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(Observable.from(nextPageOfItems));
        // Stops before requesting another page if the downstream unsubscribed while handling this
        // one.
        if (subscriber.isUnsubscribed()) return;

        // Example: items with keys "r4" and "r9", where the comparator ranks "r9" highest, lead to
        // callable.call("r9").
        final T maxNested = Collections.max(nextPageOfItems, comparator);
        subscribeToNestedChunks(
                revKeyExtractor.call(maxNested),
                callable,
                revKeyExtractor,
                comparator,
                subscriber
        );
    }

    public static <S extends Streamable> void emitStreamableChunks(
            Subscriber<? super S> subscriber,
            Func1<String, Observable<S>> callable,
            S nextPageOfItems
    ) {
        // getCursor() is read only from a non-empty page. The chain ends only on an empty page, an
        // error or an unsubscribe.
        if (nextPageOfItems.getItems().size() == 0) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(nextPageOfItems);
        if (subscriber.isUnsubscribed()) return;

        subscribeToStreamableChunks(nextPageOfItems.getCursor(), callable, subscriber);
    }

    public static void loadImageToSubscriber(
            Context context,
            Uri uri,
            final SingleSubscriber<? super Bitmap> subscriber
    ) {
        final SubscriberTarget target = new SubscriberTarget(subscriber);
        final PicassoCancelAction onUnsubscribe = new PicassoCancelAction(target);
        // Registered before into() because Picasso can deliver a memory-cached bitmap
        // synchronously inside into(). Unsubscribing at any point runs PicassoCancelAction for
        // this target.
        final Subscription actionWrapper =
                BooleanSubscription.create(onUnsubscribe);
        subscriber.add(actionWrapper);
        final RequestCreator requestCreator = createImageRequest(context, uri);
        requestCreator.into(target);
    }

    /**
     * Limits the decoded bitmap to a square whose side is
     * PhotoUtils.getMaxSupportedBitmapDimension(), and centerInside keeps the aspect ratio inside
     * it. Example: with a limit of 4096, an 8000x2000 image decodes to 4096x1024.
     */
    private static RequestCreator createImageRequest(Context context, Uri uri) {
        final int maxBitmapSize = PhotoUtils.getMaxSupportedBitmapDimension();
        final RequestCreator req = PicassoProvider.get().load(uri);
        req.resize(maxBitmapSize, maxBitmapSize);
        req.noFade();
        req.centerInside();
        return req;
    }

    /**
     * Each subscription starts its own load. The result arrives where Picasso calls the target,
     * which is the main thread.
     */
    public static Single<Bitmap> loadImageBitmapSingle(Context context, Uri uri) {
        return Single.create(
                (Single.OnSubscribe<Bitmap>) subscriber
                        -> RxUtils.loadImageToSubscriber(context, uri, subscriber));
    }

    /**
     * Runs the blocking request through async on the given scheduler. Any failure is rethrown
     * unchecked.
     */
    public static Observable<Bitmap> loadImage(final Context context, final Uri uri) {
        // The callable runs on the io scheduler. RequestCreator.get() blocks that thread until the
        // bitmap is ready, and Picasso rejects get() on the main thread.
        return RxUtils.async(() -> {
            try {
                final RequestCreator req = createImageRequest(context, uri);
                return req.get();
            } catch (Throwable e) {
                // Exceptions.propagate rethrows runtime exceptions and errors unchanged and wraps
                // checked ones, such as IOException, in a RuntimeException, which fromCallable
                // turns into onError.
                throw Exceptions.propagate(e);
            }
        }, Schedulers.io());
    }

    /**
     * Discards values, completion and errors alike, so an error routed here is swallowed.
     */
    public static Observer<Object> nop() {
        return new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {

            }
        };
    }

    public static <T> Observable.Operator<T, T> mapError(Func1<Throwable, Throwable> errorMapper) {
        return (Observable.Operator) new ErrorMapOperator(errorMapper);
    }

    public static <T> Observable<T> explainErrors(Observable<T> observable) {
        // Lifts mapError with ExplainedErrorFunc as the mapper.
        return observable.lift(mapError(ExplainedErrorFunc.INSTANCE));
    }

    /**
     * The given strings configure the ErrorMessageMapperFunc that mapError uses.
     */
    public static <T> Observable.Operator<T, T> explainRpcErrors(String... rpcErrorExceptions) {
        return mapError(new ErrorMessageMapperFunc(rpcErrorExceptions));
    }

    /**
     * Shared functions for filter and map calls.
     */
    public static Func1<Object, Boolean> notNull = NonNullFilterFunc.INSTANCE;
    public static final Func1<Boolean, Boolean> not = NegateFunc.INSTANCE;

    public static <T extends SearchableItem> Observable<Observable<T>> search(
            Observable<String> queryObservable,
            Observable<Observable<T>> itemsObservable
    ) {
        // combineLatest emits nothing until both a query and an items Observable have arrived.
        // After that it reruns SearchQueryFilterFunc whenever either side changes, and
        // distinctUntilChanged stops a repeated identical query from producing a new result.
        return (Observable) Observable.combineLatest(queryObservable.distinctUntilChanged(),
                itemsObservable,
                SearchQueryFilterFunc.INSTANCE);
    }

    public static Action1<Throwable> handleRpcError(
            Func1<RpcError, Boolean> rpcErrorFilter,
            Action1<Throwable> action
    ) {
        return new ConditionalErrorAction(rpcErrorFilter, action);
    }

    public static <T> Observable<T> visibleScrollableItems(
            Observable<?> scrollStateObservable,
            Func0<Observable<T>> itemsObservableProvider
    ) {
        // Each scroll-state event pulls a fresh items Observable from the provider through
        // FlatSupplierFunc and merges it in. distinctUntilChanged drops consecutive equal items,
        // publish shares one upstream subscription with ObservableChainFunc, and the whole chain
        // is subscribed on the computation scheduler.
        return ((Observable) scrollStateObservable.flatMap(new FlatSupplierFunc(itemsObservableProvider))
                .distinctUntilChanged())
                .publish(ObservableChainFunc.INSTANCE)
                .subscribeOn(Schedulers.computation());
    }

    public static <T> Func1<List<T>, List<T>> emptyIfNull() {
        // One shared NullToEmptyListFunc serves every element type through the raw cast.
        return (Func1) NullToEmptyListFunc.INSTANCE;
    }

    /**
     * Emits the changed preference keys that match the given key.
     */
    public static Observable<String> getSharedPrefUpdateObservable(
            SharedPreferences sharedPreferences,
            String key
    ) {
        return fromSharedPreferencesChanges(sharedPreferences)
                .filter(new StringEqualsFunc(key));
    }

    public static Observable<String> fromSharedPreferencesChanges(SharedPreferences sharedPreferences) {
        // With LATEST backpressure, a slow consumer keeps only the newest changed key.
        return Observable.create(new PreferenceChangeSubscribe(sharedPreferences), Emitter.BackpressureMode.LATEST);
    }

    /**
     * A null iterable does not throw; it yields Observable.empty().
     */
    public static <T> Observable<T> safeFrom(Iterable<T> iterable) {
        return (iterable == null) ? Observable.<T>empty() : Observable.from(iterable);
    }

    /**
     * Adapts Picasso's Target callbacks to a SingleSubscriber, delivering at most one result.
     */
    public static class SubscriberTarget implements Target {
        private final SingleSubscriber<? super Bitmap> subscriber;

        public SubscriberTarget(SingleSubscriber<? super Bitmap> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Skipped once the subscriber has unsubscribed, so a cancelled load delivers nothing.
            // Unsubscribing after success also runs the cancel subscription added in
            // loadImageToSubscriber.
            if (!subscriber.isUnsubscribed()) {
                subscriber.onSuccess(bitmap);
                subscriber.unsubscribe();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            if (!subscriber.isUnsubscribed()) {
                // Picasso's exception and errorDrawable are not passed on; subscribers receive a
                // RuntimeException with this fixed message.
                subscriber.onError(new RuntimeException("Image loading error"));
                subscriber.unsubscribe();
            }

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // nop
        }
    }
}
