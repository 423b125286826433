/*
 * Turns a stream of typed queries into search results for the view. attach must run before
 * observeQueryUpdates, because it creates the serial subscription that the query pipeline is
 * stored in. attach also pushes the app colours and the search engine to the view. Each query is
 * debounced, sent in lower case to the search engine, and paired with the query as typed.
 * switchMap drops results of an older query once a newer one arrives. Results go to a router and
 * failures go to a failure handler.
 */
package com.brivivel.android.app.mvp.search;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;
import android.util.Pair;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.BasePresenter;
import com.brivivel.android.app.utils.SearchEngine;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.presenter.search.GlobalSearchFailureHandler;
import app.presenter.search.SearchResultPairFunc;
import app.presenter.search.SearchResultRouter;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;


public class GlobalSearchPresenterImpl extends BasePresenter<GlobalSearchPresenter.View> implements GlobalSearchPresenter {

    private final Cursor<AppearanceSettings.Colors> appColorsCursor;

    /**
     * Created in attach. set() unsubscribes the previous pipeline, so calling observeQueryUpdates
     * again keeps only the latest one alive.
     */
    private SerialSubscription innerSubscription;
    private final SearchEngine searchEngine;

    public GlobalSearchPresenterImpl(Cursor<AppearanceSettings.Colors> appColorsCursor,
                                     SearchEngine searchEngine) {
        this.appColorsCursor = appColorsCursor;
        this.searchEngine = searchEngine;
    }

    /**
     * A null or empty query returns at once, without showing progress or touching the engine.
     * Otherwise the engine gets the lower-cased text while SearchResultPairFunc keeps the
     * original, so "Café" is searched as "café" but reported as "Café".
     */
    public Observable performSearch(String queryString) {
        Observable result;
        if (TextUtils.isEmpty(queryString)) {
            // empty query yields an empty result list right away
            result = Observable.just(Pair.create(Collections.emptyList(), queryString));
        } else {
            withView(View::showProgress);
            result = searchEngine
                    .newSearch(queryString.toLowerCase())
                    .map(new SearchResultPairFunc(queryString));
        }
        return result;
    }

    @Override
    public void attach(View view, CompositeSubscription compositeSubscription) {
        compositeSubscription.add(innerSubscription = new SerialSubscription());

        compositeSubscription.add(RxUtils.asObservable(appColorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::setAppColors));

        view.onSearchEngineCreated(searchEngine);
    }

    @Override
    public void observeQueryUpdates(Observable<String> queryObservable) {
        // With no engine, nothing subscribes and query updates are ignored.
        if (searchEngine != null) {
            // Keystrokes "a", "ab", "abc" arriving within 200 ms of each other trigger a single
            // search for "abc". The first observeOn is there because performSearch touches the
            // view. The second brings engine results back to the main thread.
            innerSubscription.set(queryObservable
                    .debounce(200L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .switchMap(this::performSearch)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchResultRouter(this), new GlobalSearchFailureHandler(this)));
        }
    }

}
