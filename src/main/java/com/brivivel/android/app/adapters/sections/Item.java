package com.brivivel.android.app.adapters.sections;

/**
 * A row of a sectioned list; its type picks the row's view.
 */
public interface Item {

    Type getType();

    /** The data that the row shows. */
    Object get();

    interface Type {
        int getId();
    }
}
