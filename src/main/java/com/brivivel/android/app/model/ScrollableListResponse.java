package com.brivivel.android.app.model;

/**
 * A page of a list that scrolls forward from a cursor.
 */
public class ScrollableListResponse<T> extends StreamResponse<T> {
}
