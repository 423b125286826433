package com.brivivel.android.app.data;

/**
 * An item the user can bookmark or write a note about.
 */
public interface Bookmarkable extends Identifiable {

    String getTitle();

    String getIconUrl();
}
