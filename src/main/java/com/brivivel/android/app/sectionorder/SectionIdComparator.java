/*
 * Orders sectioned items by ascending section ID, and one shared instance is exposed for reuse.
 */
package com.brivivel.android.app.sectionorder;

import com.brivivel.android.app.adapters.sections.SectionedItem;

import java.util.Comparator;

public final class SectionIdComparator implements Comparator {
    public static final SectionIdComparator BY_SECTION_ID = new SectionIdComparator();

    @Override
    public final int compare(Object lhs, Object rhs) {
        SectionedItem item = (SectionedItem) lhs;
        SectionedItem item1 = (SectionedItem) rhs;
        // Integer.compare avoids the overflow a subtraction could hit with very large or negative
        // IDs.
        return Integer.compare(item.getSectionId(), item1.getSectionId());
    }
}
