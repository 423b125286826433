package com.brivivel.android.app.adapters.sections;

/**
 * A section of a sectioned list: its id, its title and the header row that starts it.
 */
public abstract class Section<T extends SectionedItem> {

    private final int id;
    private final int titleId;

    public Section(int id) {
        this(id, 0);
    }

    public Section(int id, int titleId) {
        this.id = id;
        this.titleId = titleId;
    }

    public int getId() {
        return id;
    }

    public int getTitleId() {
        return titleId;
    }

    public boolean hasTitle() {
        return titleId != 0;
    }

    public abstract T createSectionItem();
}
