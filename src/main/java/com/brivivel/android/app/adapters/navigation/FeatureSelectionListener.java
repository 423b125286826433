/*
 * Keeps one navigation feature marked as selected and routes clicks on feature rows to per-type
 * callbacks. addAction tags each feature row's view with its item and makes this object its click
 * listener. onClick reads the item back from the tag, skips it if it is already selected, and
 * otherwise calls the callback registered for its type. The selection moves only when that
 * callback returns true, and setSelection replaces it from outside; rows show the new state when
 * they are next bound.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;

import com.brivivel.android.app.adapters.sections.action.ItemActionListener;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.EnumMap;

import rx.functions.Func1;

/**
 * Single selection controller for navigation features.
 */
public class FeatureSelectionListener implements ItemActionListener<AbstractNavigationViewHolder, NavigationItem>,
        View.OnClickListener {

    /**
     * EnumMap keeps at most one callback per item type, so registering again for a type replaces
     * the earlier callback.
     */
    private final EnumMap<NavigationItem.Type, Func1<?, Boolean>> clickListeners = new EnumMap<>(NavigationItem.Type.class);
    private String selectedFeatureId;

    private String getFeatureId(NavigationItem navItem) {
        return ((Feature) navItem.get()).id();
    }

    private boolean isSelected(NavigationItem navItem) {
        // Calling equals on the item's id tolerates a null selection, which then matches nothing.
        return getFeatureId(navItem).equals(selectedFeatureId);
    }

    @Override
    public void onClick(View v) {
        NavigationItem navItem = (NavigationItem) v.getTag();

        if (isSelected(navItem)) return;

        if (clickListeners.containsKey(navItem.getType())) {
            final Func1 listener = clickListeners.get(navItem.getType());
            final Object data = navItem.get();
            //noinspection unchecked
            final boolean handled = (boolean) listener.call(data);
            if (handled) {
                selectedFeatureId = getFeatureId(navItem);
            }
        }
    }

    @Override
    public void addAction(AbstractNavigationViewHolder holder, NavigationItem item) {
        if (item.getType() == NavigationItem.Type.FEATURE) {
            holder.setSelected(isSelected(item));
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
        }
    }

    public <T> void registerClickListener(NavigationItem.Type type, Func1<T, Boolean> listener) {
        clickListeners.put(type, listener);
    }

    public void unregisterClickListener(NavigationItem.Type type) {
        clickListeners.remove(type);
    }

    /**
     * Updates selected item.
     */
    public void setSelection(String selectedFeatureId) {
        this.selectedFeatureId = selectedFeatureId;
    }
}
