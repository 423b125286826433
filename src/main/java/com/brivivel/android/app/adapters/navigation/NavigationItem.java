package com.brivivel.android.app.adapters.navigation;

import com.brivivel.android.app.adapters.sections.Item;
import com.brivivel.android.app.adapters.sections.SectionedItem;

/**
 * A row of the navigation menu: the header, a section title, an event or a feature, with the data
 * that it shows.
 */
public class NavigationItem implements SectionedItem {

    /**
     * The row's kind; its ordinal is the adapter's view type.
     */
    public enum Type implements Item.Type {
        HEADER, FEATURE, EVENT, SECTION;

        @Override
        public int getId() {
            return ordinal();
        }
    }

    private final Object data;
    private final Type type;
    private final int sectionId;

    public NavigationItem(Object data, Type type, int sectionId) {
        this.data = data;
        this.type = type;
        this.sectionId = sectionId;
    }

    @Override
    public Object get() {
        return data;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getSectionId() {
        return sectionId;
    }
}
