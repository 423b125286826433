/*
 * Contract of the global search. The view hands over a stream of queries, not single calls. It
 * gets the search engine, results, an empty notice with the query, errors, progress and the app
 * colors.
 */
package com.brivivel.android.app.mvp.search;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.Presenter;
import com.brivivel.android.app.utils.SearchEngine;

import java.util.List;

import rx.Observable;

/**
 * Searches the app's content for the queries that a view types.
 */
public interface GlobalSearchPresenter extends Presenter<GlobalSearchPresenter.View> {

    void observeQueryUpdates(Observable<String> queryObservable);

    interface View {
        void onSearchEngineCreated(SearchEngine searchEngine);

        void onSearchResult(List<Object> items);

        /**
         * Carries the query, so the view can name what found nothing.
         */
        void onSearchEmpty(String query);

        void onSearchError(Throwable e);

        void showProgress();

        void setAppColors(AppearanceSettings.Colors colors);
    }
}
