/*
 * Hands each list emitted by a stream to the searchable fragment, together with the feature fixed
 * at construction, so the items are bound in that feature's context.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.List;

import rx.functions.Action1;

public final class BindListAction implements Action1 {
    public final SearchableFeatureFragment fragment;
    public final Feature feature;

    public BindListAction(SearchableFeatureFragment searchableFeatureFragment, Feature feature) {
        this.fragment = searchableFeatureFragment;
        this.feature = feature;
    }

    @Override // rx.functions.Action1
    public final void call(Object items) {
        // The raw List cast does not check element types, so the stream must emit lists that
        // bindList accepts.
        this.fragment.bindList((List) items, this.feature);
    }
}
