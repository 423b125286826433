package com.brivivel.android.app.data;

/**
 * A guide item that the user can bookmark. Bookmarks and notes find theirs by this id.
 */
public interface Followable {

    String getId();
}
