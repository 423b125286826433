/*
 * Rx predicate that decides whether a searchable item matches a query. An item matches on its own
 * content first. If the feature is grouped, the item can also match on its group name.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.GroupedItem;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import rx.functions.Func1;

/**
 * The fragment is used only to resolve the localized fallback label.
 */
public final class SearchableItemFilter implements Func1 {
    public final SearchableFeatureFragment fragment;
    public final String query;
    public final Feature feature;

    public SearchableItemFilter(SearchableFeatureFragment searchableFeatureFragment, String query, Feature feature) {
        this.fragment = searchableFeatureFragment;
        this.query = query;
        this.feature = feature;
    }

    @Override
    public final Object call(Object item) {
        // Copied into locals so that every check in this call sees the same values.
        SearchableFeatureFragment searchableFeatureFragment = this.fragment;
        String query = this.query;
        Feature feature = this.feature;
        SearchableItem searchableItem = (SearchableItem) item;
        // A direct match on the item wins at once, whatever the feature type.
        if (Utils.match(query, searchableItem)) {
            return Boolean.valueOf(true);
        }
        // Grouped features also match on the item's group name
        if (feature instanceof GroupedFeature) {
            GroupedFeature groupedFeature = (GroupedFeature) feature;
            // Features that are not grouped, or grouped features with grouping switched off, fall
            // through to false.
            if (groupedFeature.isGrouped()) {
                // The item must also be a GroupedItem here, or the cast throws.
                String groupName = groupedFeature.getGroupName((GroupedItem) searchableItem);
                if (groupName == null) {
                    // Items without a group are matched against the localized uncategorized label,
                    // so searching that label finds all of them.
                    groupName = searchableFeatureFragment.getString(R.string.uncategorized);
                }
                return Boolean.valueOf(Utils.match(query, groupName));
            }
        }
        // Reached when the item itself fails to match and no group check applies.
        return Boolean.valueOf(false);
    }
}
