/*
 * Keeps a flat list of section header items, each followed by that section's items, ready for a
 * list adapter. updateSection either adds a new section or replaces an existing one's items in
 * place. Adding inserts the header and items and re-sorts the whole list by section id. Replacing
 * drops the header when the new items are empty. The list passed in is used directly, not copied,
 * so its owner sees every change.
 */
package com.brivivel.android.app.adapters.sections;

import com.brivivel.android.app.sectionorder.SectionIdComparator;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class SectionedList<Item extends SectionedItem> {
    private final List<Item> sectionedList;

    public SectionedList(List<Item> items) {
        sectionedList = items;
    }

    private void addSection(Section<Item> section, Collection<Item> items) {
        // An empty collection for a section not yet present adds nothing, so no empty header
        // appears.
        if (!items.isEmpty()) {
            sectionedList.add(section.createSectionItem());
            sectionedList.addAll(items);
            // Sorting places the new header and items among the other sections by id; the stable
            // sort keeps entries that compare equal in their relative order.
            Collections.sort(sectionedList, SectionIdComparator.BY_SECTION_ID);
        }
    }

    private int getSectionIndex(Section<Item> section) {
        for (int i = 0; i < sectionedList.size(); i++) {
            // updateSection treats the first entry carrying the section's id as that section's
            // header.
            if (sectionedList.get(i).getSectionId() == section.getId()) {
                return i;
            }
        }
        return -1;
    }

    private void updateSection(int index, Section<Item> section, Collection<Item> items) {
        int sectionId = sectionedList.get(index).getSectionId();

        int i = index + 1;
        // No increment: each remove shifts the next entry into i, so i stays at index + 1 and
        // marks where new items go. For [H1, a, b, H2] updated with [x], this becomes [H1, H2] and
        // then [H1', x, H2].
        while (i < sectionedList.size() && sectionedList.get(i).getSectionId() == sectionId) {
            sectionedList.remove(i);
        }

        if (items.isEmpty()) {
            sectionedList.remove(index);
        } else {
            sectionedList.set(index, section.createSectionItem());
            sectionedList.addAll(i, items);
        }
    }

    private List<Item> getSectionedList() {
        return sectionedList;
    }

    public void updateSection(Section<Item> section, Collection<Item> items) {
        int sectionIndex = getSectionIndex(section);
        if (sectionIndex < 0) {
            addSection(section, items);
        } else {
            updateSection(sectionIndex, section, items);
        }
    }

    public Item get(int i) {
        return sectionedList.get(i);
    }

    public void addUniqueItem(int index, Item item) {
        // Removing first means index counts positions after the removal. Moving B to index 3 in
        // [A, B, C, D] gives [A, C, D, B]; an item not present is simply inserted.
        removeItem(item);
        getSectionedList().add(index, item);
    }

    public void removeItem(Item item) {
        getSectionedList().remove(item);
    }

    public int size() {
        return sectionedList.size();
    }
}
