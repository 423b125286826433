/*
 * Connects the inherited search-query stream searchObs to two consumers for a fragment whose
 * feature holds searchable, prioritized items. bindFeature attaches a chain for each bound
 * feature: every new query runs through FeatureSearch, and the results go to BindListAction, which
 * ends in the subclass's bindList. onViewCreated attaches a separate chain that sends settled,
 * non-empty queries to FeatureSearchReporter. Both chains are registered with
 * addOnDestroyViewSubscription, so they are tied to the fragment's view.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.SearchableItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import app.ui.fragments.actions.BindListAction;
import app.ui.fragments.actions.FeatureSearch;
import app.ui.fragments.actions.FeatureSearchReporter;
import app.ui.fragments.actions.NonEmptyTextFilter;
import app.ui.fragments.actions.SearchErrorLogAction;
import app.ui.fragments.actions.SearchErrorLogger;

public abstract class SearchableFeatureFragment<Z extends SearchableItem & HasPriority, T extends Feature & HasItems<Z>>
        extends AbstractFeatureFragment<T> {

    public static final int DEFAULT_PAGE = 0;

    private Subscription searchQuerySubscription;

    @Override public void bindFeature(T feature, AppStageConfig appStageConfig) {
        // A chain from an earlier bind is handed to unsubscribe() before the field is overwritten, so the
        // earlier feature is not left attached to the query stream.
        if (searchQuerySubscription != null) {
            searchQuerySubscription.unsubscribe();
        }
        // distinctUntilChanged skips a query equal to the one before it, so the same text is not
        // searched twice in a row. Errors go to SearchErrorLogAction instead of the result action.
        searchQuerySubscription = searchObs
                .distinctUntilChanged()
                .flatMap(new FeatureSearch(this, feature))
                .subscribe(new BindListAction(this, feature), SearchErrorLogAction.INSTANCE);
        addOnDestroyViewSubscription(searchQuerySubscription);
    }

    public abstract void bindList(List<Z> items, T feature);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        KeenHelper helper = getBaseActivity().getKeenHelper();

        // A query reaches the reporter only if it stays unchanged for 2 seconds, passes
        // NonEmptyTextFilter and differs from the last one reported. For example, typing "ab" and
        // then "abc" within 2 seconds reports only "abc".
        addOnDestroyViewSubscription(searchObs
                        .debounce(2L, TimeUnit.SECONDS)
                        .filter(NonEmptyTextFilter.INSTANCE)
                        .distinctUntilChanged()
                        .subscribe(new FeatureSearchReporter(this, helper), SearchErrorLogger.INSTANCE)
        );

    }
}
