package com.brivivel.android.app.model.features;

import com.brivivel.android.app.data.Bookmarkable;

import java.util.List;

/**
 * A feature whose items the user can bookmark or write notes about.
 */
public interface BookmarkableFeature {

    List<? extends Bookmarkable> getBookmarkableItems();
}
