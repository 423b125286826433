package com.brivivel.android.app.model.features.items;

/**
 * An item filed under a group of its feature.
 */
public interface GroupedItem {

    String groupName();
}
