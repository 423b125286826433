/*
 * Anything with a string id, which Bookmarkable and GuideItem both extend.
 */
package com.brivivel.android.app.data;

public interface Identifiable {

    String getId();
}
