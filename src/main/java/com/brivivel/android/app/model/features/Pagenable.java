package com.brivivel.android.app.model.features;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.model.features.items.PagenableItem;

import java.util.List;

/**
 * A feature shown as tabs, one page per item, each page a fragment of the feature's page class.
 */
public interface Pagenable<Z extends PagenableItem> {

    List<Z> getItems();

    Class<? extends BaseQueryFragment> getPageQueryFragment();
}
