/*
 * Turns a search query into an observable of the feature's items, keeping those that
 * SearchableItemFilter accepts for that query.
 */
package app.ui.fragments.actions;

import android.text.TextUtils;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.Collections;

import rx.Observable;
import rx.functions.Func1;

import timber.log.Timber;

public final class FeatureSearch implements Func1<String, Observable<?>> {
    public final SearchableFeatureFragment fragment;
    public final Feature feature;

    public FeatureSearch(SearchableFeatureFragment fragment, Feature feature) {
        this.fragment = fragment;
        this.feature = feature;
    }

    @Override
    public Observable call(String query) {
        Timber.d("search query = %s", query);
        // If there are no items, an empty list is emitted; a null or empty query emits the full
        // list unchanged; otherwise each item is filtered and the matches are collected with
        // toList. If the feature does not implement HasItems, the cast throws ClassCastException.
        return ((HasItems) feature).getItems() == null ?
               Observable.just(Collections.emptyList()) :
               TextUtils.isEmpty(query) ? Observable.just(((HasItems) feature).getItems()) :
               Observable.from(((HasItems) feature).getItems())
                         .filter(new SearchableItemFilter(fragment, query, feature))
                         .toList();
    }
}
