package com.brivivel.android.app.adapters.sections;

/**
 * A row of a sectioned list; its type picks the row's view.
 */
public interface Item {

    Type getType();

    interface Type {
        int getId();
    }
}
