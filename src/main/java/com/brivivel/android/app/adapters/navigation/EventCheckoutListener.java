/*
 * Wires the checkout view of event rows in the navigation list to the click handling inherited
 * from ItemClickListenerImpl, and ignores rows of any other type.
 */
package com.brivivel.android.app.adapters.navigation;

import android.view.View;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.adapters.sections.Item;
import com.brivivel.android.app.adapters.sections.action.ItemClickListenerImpl;

/**
 * Click action controller for checkout button.
 */
public class EventCheckoutListener extends ItemClickListenerImpl {

    @Override
    public void addAction(AbstractItemViewHolder holder, Item item) {
        // These casts assume the listener is attached only to navigation rows; any other holder or
        // item type throws ClassCastException.
        NavigationItem navItem = (NavigationItem) item;
        addAction((AbstractNavigationViewHolder) holder, navItem);
    }

    public void addAction(AbstractNavigationViewHolder holder, NavigationItem item) {
        // Feature, section and header items get no action, so only event rows respond to checkout
        // clicks.
        if (item.getType() != NavigationItem.Type.EVENT) return;
        super.addAction(holder, item);
    }

    @Override
    public View getHolderView(AbstractItemViewHolder holder) {
        final AbstractNavigationViewHolder inner = (AbstractNavigationViewHolder) holder;
        return inner.itemView.findViewById(R.id.checkout);
    }
}
