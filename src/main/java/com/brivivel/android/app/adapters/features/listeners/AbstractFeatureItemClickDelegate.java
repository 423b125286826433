/*
 * Click delegate for feature-list cards that passes one fixed item click action to each holder it
 * binds. The holder hands the action to its inner adapter, so taps on inner rows reach it.
 */
package com.brivivel.android.app.adapters.features.listeners;

import com.brivivel.android.app.adapters.delegates.AbstractCardDelegate;
import com.brivivel.android.app.adapters.features.delegates.AbstractFeaturesListDelegate;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;

import rx.functions.Action1;

public abstract class AbstractFeatureItemClickDelegate<VH extends AbstractFeaturesListDelegate.FeatureListViewHolder<Item, F>, F extends Feature & HasItems<Item>, Item> implements AbstractCardDelegate.ClickDelegate<VH, F> {

    private final Action1<Item> itemClickAction;

    public AbstractFeatureItemClickDelegate(final Action1<Item> itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    @Override
    public final void bind(VH viewHolder, F item) {
        viewHolder.setItemClickAction(itemClickAction);
    }

    @Override
    public void unbind() {}

}
