package com.brivivel.android.app.model.features;

import com.brivivel.android.app.model.features.items.GroupedItem;

/**
 * A feature whose items can be filed under groups (speaker groups, sponsor levels, exhibitor
 * categories); it lists them by group when its sorting is "group".
 */
public interface GroupedFeature {

    String GROUP_SORTING = "group";

    String sorting();

    default boolean isGrouped() {
        return GROUP_SORTING.equals(sorting());
    }

    /**
     * The name of the group the item is filed under; none for an item without a group.
     */
    default String getGroupName(GroupedItem item) {
        return item.groupName();
    }
}
