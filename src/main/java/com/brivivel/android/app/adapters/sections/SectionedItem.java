package com.brivivel.android.app.adapters.sections;

/**
 * A row that belongs to the section with the given id; rows are ordered by it.
 */
public interface SectionedItem extends Item {

    int getSectionId();
}
