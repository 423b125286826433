/*
 * Logs each search string, then reports it with the fragment's feature id through keenHelper.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;

import rx.functions.Action1;

import timber.log.Timber;

public final class FeatureSearchReporter implements Action1<String> {
    public final SearchableFeatureFragment fragment;
    public final KeenHelper keenHelper;

    public FeatureSearchReporter(SearchableFeatureFragment fragment, KeenHelper keenHelper) {
        this.fragment = fragment;
        this.keenHelper = keenHelper;
    }

    @Override
    public void call(String s) {
        // Logging comes before reporting, so the query still appears in logs if the report throws.
        Timber.d("feature search report for \"%s\"", s);
        // fragment.featureId is read on each call, not when this object is built.
        keenHelper.reportFeatureSearch(s, fragment.featureId);
    }
}
