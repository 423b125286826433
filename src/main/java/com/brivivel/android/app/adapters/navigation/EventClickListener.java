/*
 * Adds ItemClickListenerImpl's row click action to event rows only.
 */
package com.brivivel.android.app.adapters.navigation;

import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.adapters.sections.Item;
import com.brivivel.android.app.adapters.sections.action.ItemClickListenerImpl;

/**
 * Click action controller for event rows.
 */
public class EventClickListener extends ItemClickListenerImpl {

    @Override
    public void addAction(AbstractItemViewHolder holder, Item item) {
        // Header, feature and section rows return here and get no click action from this listener.
        if (item.getType() != NavigationItem.Type.EVENT) return;
        super.addAction(holder, item);
    }
}
