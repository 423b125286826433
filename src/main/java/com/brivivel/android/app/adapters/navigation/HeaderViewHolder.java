package com.brivivel.android.app.adapters.navigation;

import android.view.View;

/**
 * The menu's header row; its view is bound by MenuHeaderHelper.
 */
public class HeaderViewHolder extends AbstractNavigationViewHolder<Object> {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindData(Object item) {
    }
}
