/*
 * Base card delegate for features that carry a list of items. onCreateViewHolder inflates one
 * shared card layout and asks the subclass for a holder. onBindViewHolder runs the parent card
 * binding and then hands the feature to that holder. Each holder owns an inner RecyclerView with a
 * feature-specific adapter, and shows the feature name as a header. When the feature has more
 * items than the collapse size, it also shows a see-all label with the total count. Item click
 * actions go straight to the adapter, while the see-all action is only stored and then attached on
 * the next bind.
 */
package com.brivivel.android.app.adapters.features.delegates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.adapters.features.AbstractFeaturesAdapter;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.List;

import rx.functions.Action1;

public abstract class AbstractFeaturesListDelegate<Item, F extends Feature & HasItems<Item>> extends AbstractCardDelegate<F> {

    public AbstractFeaturesListDelegate(int viewType) {
        super(viewType);
    }

    @Override
    public void onBindViewHolder(F item, int position, RecyclerView.ViewHolder viewHolder, List<Object> payloads) {
        // The parent card binding runs first. The cast assumes each holder passed in was created
        // by this delegate's onCreateViewHolder.
        super.onBindViewHolder(item, position, viewHolder, payloads);
        ((FeatureListViewHolder)viewHolder).onBindData(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_features_list, parent, false);
        return createFeatureViewHolder(itemView);
    }

    public abstract FeatureListViewHolder<Item, F> createFeatureViewHolder(View itemView);

    public static class FeatureListViewHolder<Item, F extends Feature & HasItems<Item>> extends
            AbstractItemViewHolder<F> {

        /**
         * Also passed to the adapter as its collapse size. The see-all label appears only when the
         * item count is greater than this value. For example, 5 items show the label formatted
         * with 5, while exactly 3 items show none.
         */
        private static final int COLLAPSE_FACTOR = 3;

        @BindView(R.id.adapter_item_features_list_recyclerview) public RecyclerView recyclerView;
        @BindView(R.id.adapter_item_features_list_tv_header_title) public TextView titleView;
        @BindView(R.id.adapter_item_features_list_tv_header_see_all) public TextView seeAllView;

        private final AbstractFeaturesAdapter<Item, ? extends AbstractItemViewHolder<Item>> adapter;
        private Action1<Feature> seeAllClickAction;

        public FeatureListViewHolder(View itemView, AbstractFeaturesAdapter<Item, ? extends AbstractItemViewHolder<Item>> adapter) {
            super(itemView);
            this.adapter = adapter;
            // recyclerView is used here right after super, so the parent constructor must already
            // have bound the views.
            applyAdapter(adapter);
        }

        private void applyAdapter(AbstractFeaturesAdapter<Item, ? extends AbstractItemViewHolder<Item>> adapter) {
            adapter.setCollapseSize(COLLAPSE_FACTOR);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            // Nested scrolling is off so the inner list does not scroll on its own inside the
            // outer scrolling list.
            ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        }

        public void setItemClickAction(final Action1<Item> itemClickAction) {
            adapter.setClickAction(itemClickAction);
        }

        public void setSeeAllAction(final Action1<Feature> seeAllClickAction) {
            // This only stores the action. The click listener is attached in onBindData, so set
            // the action before the holder is bound.
            this.seeAllClickAction = seeAllClickAction;
        }

        @Override
        public void onBindData(final F feature) {
            adapter.setItems(feature.getItems());
            titleView.setText(feature.name());
            final int itemCount = feature.getItems().size();
            final boolean showSeeAll = itemCount > COLLAPSE_FACTOR;
            if (showSeeAll) {
                seeAllView.setVisibility(View.VISIBLE);
                seeAllView.setText(itemView.getContext().getString(R.string.see_all_d, itemCount));
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the header, so the layout
                // does not shift between features.
                seeAllView.setVisibility(View.INVISIBLE);
            }
            // The listener is reset on every bind because holders are recycled. Otherwise the
            // label could still fire for the feature the holder showed before.
            if (seeAllClickAction == null) {
                seeAllView.setOnClickListener(null);
            } else {
                seeAllView.setOnClickListener(v -> seeAllClickAction.call(feature));
            }
        }
    }
}
