/*
 * Notified by SearchView right after it opens or closes the bar.
 */
package com.brivivel.android.app.widget.search;

public interface OnSearchAppearanceListener {

    void onSearchOpened();

    void onSearchClosed();
}
