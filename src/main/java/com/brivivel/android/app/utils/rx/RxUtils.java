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
import com.yheriatovych.tornezo.Cursor;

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

import r.b.c.a.t.b.x1;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;

import s.f0.a;
import s.n_2;
import s.y.a.f_2;
import s.y.a.w;

/**
 * Reactive Libs utilities, etc.
 */
public class RxUtils {

    /**
     * Uses LATEST backpressure, so a consumer slower than the store sees only the most recent
     * state and may miss intermediate ones.
     */
    public static <State> Observable<State> asObservable(Cursor<State> cursor) {
        return Observable.o(new StoreSubscribeAction(cursor), Emitter.a.LATEST);
    }

    public static <T> Observable<T> async(Func0<T> callable) {
        return async(callable, s.c0.a.a());
    }

    public static <T> Single<T> singleAsync(Func0<T> callable) {
        return singleAsync(callable, s.c0.a.a());
    }

    public static <T> Single<T> singleAsync(final Func0<T> callable, Scheduler scheduler) {
        return Single.f(callable)
                .n(scheduler);
    }

    private static void logTrackFailure(Exception e, Throwable throwable) {
        x1.n(throwable, e);
    }

    /**
     * Rejects a null action at call time rather than when the Completable is subscribed.
     */
    public static Completable async(final Action0 action0, Scheduler scheduler) {
        Objects.requireNonNull(action0);
        Completable completable = Completable.b(new n_2(action0));
        return completable.j(scheduler);
    }

    public static <T> Observable<T> async(final Func0<T> callable, Scheduler scheduler) {
        return Observable.r0(new s.y.a.v<>(callable))
                .i0(scheduler);
    }

    public static Action1<Throwable> track(String logTag) {
        return s.x.a.a;
    }

    /**
     * Each call takes a fresh worker from the scheduler and hands both the action and that worker
     * to WorkerUnsubscribeAction.
     */
    public static Subscription schedule(Action0 action0, Scheduler scheduler) {
        Scheduler.Worker worker = scheduler.a();
        return worker.a(new WorkerUnsubscribeAction(action0, worker));
    }

    /**
     * Pages through a streamable source. It starts at lastCursor and emits each non-empty page. It
     * then requests the next page with that page's getCursor(), and completes on the first page
     * whose getItems() is empty.
     */
    public static <S extends Streamable> Observable<S> loadStreamableFromLastCursor(
            String lastCursor,
            final Func1<String, Observable<S>> callable
    ) {
        return Observable.r0((Subscriber<? super S> sub) -> {
            subscribeToStreamableChunks(lastCursor, callable, sub);
        });
    }

    private static <S extends Streamable> void subscribeToStreamableChunks(
            String lastCursor,
            final Func1<String, Observable<S>> callable,
            final Subscriber<? super S> sub
    ) {
        // The next page is requested only from inside the previous page's result handler, so pages
        // arrive one at a time and in order. An error on any page goes to the subscriber.
        final Subscription chunksSubscription = callable.call(lastCursor)
                .h0(
                        nextPageStreamable -> RxUtils.emitStreamableChunks(sub, callable, nextPageStreamable),
                        sub::onError
                );
        sub.f.a(chunksSubscription);
    }

    /**
     * Like loadStreamableFromLastCursor, but each page is a plain list. The next request uses the
     * rev key of the item the comparator built from revKeyExtractor ranks highest. Each page
     * becomes its own inner Observable before the outer stream is transformed.
     */
    public static <T> Observable<T> loadAllfromLastRev(
            final String lastRev,
            final Func1<String, Observable<List<T>>> callable,
            final Func1<T, String> revKeyExtractor
    ) {
        final Comparator<T> comparator = Utils.compareBy(revKeyExtractor);
        return Observable.r0(
                (Subscriber<? super Observable<T>> sub)
                        -> subscribeToNestedChunks(lastRev, callable, revKeyExtractor, comparator, sub))
                .m(s.y.e.t_2.INSTANCE);
    }

    private static <T> void subscribeToNestedChunks(
            final String lastRev,
            final Func1<String, Observable<List<T>>> callable,
            final Func1<T, String> revKeyExtractor,
            final Comparator<T> comparator,
            final Subscriber<? super Observable<T>> sub
    ) {
        final Subscription chunksSubscription = callable.call(lastRev)
                .h0(
                        nextPageOfItems -> emitNestedChunks(
                                sub, revKeyExtractor, comparator, callable, nextPageOfItems),
                        new ErrorForwardAction(sub)
                );
        sub.f.a(chunksSubscription);
    }

    public static <T> Observable.Operator<T, T> doOnUnsubscribe(Action0 action0) {
        return new DoOnUnsubscribeOperator(action0);
    }

    public static <S extends Streamable<I>, I extends Identifiable> Observable<I> unwrapStreamables(
            Observable<S> o) {
        return o.m(StreamableItemsFunc.INSTANCE);
    }

    public static Observable<Intent> fromLocalBroadcast(Context context, IntentFilter filter) {

        return Observable.r0(new ReceiverOnSubscribe(context, filter));
    }

    public static Observable<Boolean> keyboardVisibilityObservable(View view) {
        Objects.requireNonNull(view, "view == null");
        return Observable.n(new h.j.c.b.k_2(view))
                .K(new KeyboardShownFunc(view))
                .p(500L, TimeUnit.MILLISECONDS)
                .u();
    }

    public static Observable<Integer> visibilityObservable(View view) {
        return Observable.r0(new ViewVisibilityOnSubscribe(view));
    }

    public static Single<Response> fromOkCall(Call call) {
        return new Single<>(new EnqueueCallOnSubscribe(call));
    }

    public static <T> void emitNestedChunks(
            Subscriber<? super Observable<T>> subscriber,
            Func1<T, String> revKeyExtractor,
            Comparator<T> comparator,
            Func1<String, Observable<List<T>>> callable,
            List<T> nextPageOfItems
    ) {
        // This check must come before Collections.max, which throws on an empty list. An empty
        // page is the only end signal, so a source that never returns one keeps the chain
        // requesting.
        if (nextPageOfItems.size() == 0) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(Observable.r0(new w<>(nextPageOfItems)));
        if (subscriber.f.l) return;

        // The next request starts from this key. The sequence ends only if the source eventually
        // stops returning items for it.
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
        // getItems() must not be null here. An empty item list ends the stream rather than being
        // emitted.
        if (nextPageOfItems.getItems().size() == 0) {
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(nextPageOfItems);
        if (subscriber.f.l) return;

        subscribeToStreamableChunks(nextPageOfItems.getCursor(), callable, subscriber);
    }

    /**
     * The same target instance is given to both the cancel action and the request, so the load
     * that is cancelled is the one in progress.
     */
    public static void loadImageToSubscriber(
            Context context,
            Uri uri,
            final SingleSubscriber<? super Bitmap> subscriber
    ) {
        final SubscriberTarget target = new SubscriberTarget(subscriber);
        final PicassoCancelAction onUnsubscribe = new PicassoCancelAction(target);
        final a actionWrapper =
                new a(onUnsubscribe);
        subscriber.f.a(actionWrapper);
        final RequestCreator requestCreator = createImageRequest(context, uri);
        requestCreator.i(target);
    }

    /**
     * Caps both width and height at the largest supported bitmap dimension, so large images are
     * requested at that bound instead of full size.
     */
    private static RequestCreator createImageRequest(Context context, Uri uri) {
        final int maxBitmapSize = PhotoUtils.getMaxSupportedBitmapDimension();
        final RequestCreator req = PicassoProvider.get().f(uri);
        req.b.b(maxBitmapSize, maxBitmapSize);
        req.k();
        req.b();
        return req;
    }

    /**
     * Lazy: each subscriber starts its own load through loadImageToSubscriber.
     */
    public static Single<Bitmap> loadImageBitmapSingle(Context context, Uri uri) {
        return new Single<>(
                (Single.f_2<Bitmap>) subscriber
                        -> RxUtils.loadImageToSubscriber(context, uri, subscriber));
    }

    /**
     * Runs the blocking request through async on the given scheduler. Any failure is handed to
     * x1.I1.
     */
    public static Observable<Bitmap> loadImage(final Context context, final Uri uri) {
        return RxUtils.async(() -> {
            try {
                final RequestCreator req = createImageRequest(context, uri);
                return req.f();
            } catch (Throwable e) {
                // x1.I1 always throws
                x1.I1(e);
                throw null;
            }
        }, s.c0.a.c());
    }

    /**
     * Ignores every signal, including errors, so a failure routed here is silently dropped.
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
        return new ErrorMapOperator(errorMapper);
    }

    public static <T> Observable<T> explainErrors(Observable<T> observable) {
        return observable.J(mapError(ExplainedErrorFunc.INSTANCE));
    }

    public static <T> Observable.Operator<T, T> explainRpcErrors(String... rpcErrorExceptions) {
        return mapError(new ErrorMessageMapperFunc(rpcErrorExceptions));
    }

    public static Func1<Object, Boolean> notNull = NonNullFilterFunc.INSTANCE;
    public static final Func1<Boolean, Boolean> not = NegateFunc.INSTANCE;

    /**
     * Pairs the query stream with the items stream through SearchQueryFilterFunc. Each result is
     * an Observable of the matching items.
     */
    public static <T extends SearchableItem> Observable<Observable<T>> search(
            Observable<String> queryObservable,
            Observable<Observable<T>> itemsObservable
    ) {
        return Observable.i(queryObservable.u(),
                itemsObservable,
                SearchQueryFilterFunc.INSTANCE);
    }

    public static Action1<Throwable> handleRpcError(
            Func1<RpcError, Boolean> rpcErrorFilter,
            Action1<Throwable> action
    ) {
        return new ConditionalErrorAction(rpcErrorFilter, action);
    }

    /**
     * Each scroll-state event asks the provider for a new items Observable.
     */
    public static <T> Observable<T> visibleScrollableItems(
            Observable<?> scrollStateObservable,
            Func0<Observable<T>> itemsObservableProvider
    ) {
        return scrollStateObservable.B(new FlatSupplierFunc(itemsObservableProvider))
                .u()
                .V(ObservableChainFunc.INSTANCE)
                .i0(s.c0.a.a());
    }

    public static <T> Func1<List<T>, List<T>> emptyIfNull() {
        return NullToEmptyListFunc.INSTANCE;
    }

    /**
     * Emits the changed preference keys that match the given key.
     */
    public static Observable<String> getSharedPrefUpdateObservable(
            SharedPreferences sharedPreferences,
            String key
    ) {
        return fromSharedPreferencesChanges(sharedPreferences)
                .y(new StringEqualsFunc(key));
    }

    public static Observable<String> fromSharedPreferencesChanges(SharedPreferences sharedPreferences) {
        // Uses LATEST backpressure, so a slow subscriber can miss keys from intermediate changes.
        return Observable.o(new PreferenceChangeSubscribe(sharedPreferences), Emitter.a.LATEST);
    }

    /**
     * A null iterable does not throw; it yields f_2.l.
     */
    public static <T> Observable<T> safeFrom(Iterable<T> iterable) {
        return (iterable == null) ? (Observable<T>) f_2.l : Observable.r0(new w<>(iterable));
    }

    /**
     * Bridges Picasso callbacks to a SingleSubscriber. Each callback acts only when the check on
     * the subscriber passes. A failure arrives as a RuntimeException with a fixed message, and the
     * Picasso exception is not attached.
     */
    public static class SubscriberTarget implements Target {
        private final SingleSubscriber<? super Bitmap> subscriber;

        public SubscriberTarget(SingleSubscriber<? super Bitmap> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (!subscriber.f.l) {
                subscriber.c(bitmap);
                subscriber.f.e();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            if (!subscriber.f.l) {
                subscriber.a(new RuntimeException("Image loading error"));
                subscriber.f.e();
            }

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            // nop
        }
    }
}
