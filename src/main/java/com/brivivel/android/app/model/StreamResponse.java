/*
 * Jackson fills the four fields directly, and create builds a page in code. cursor, nextPageCursor
 * and getCursor all return the same field. items and getItems hand callers an empty list instead
 * of a missing one.
 */
package com.brivivel.android.app.model;

import com.brivivel.android.app.data.Streamable;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Collections;
import java.util.List;

/**
 * One page of a list that the server streams: its items, the cursor that fetches the next page,
 * whether there is one, and how many items the whole list holds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE)
public class StreamResponse<T> implements Streamable<T> {

    /**
     * May be null when the answer has no items or create got null; read it through items().
     */
    List<T> items;
    String nextPageCursor;
    /**
     * Taken as sent, not worked out from the cursor.
     */
    boolean hasNext;
    int totalCount;

    /**
     * Stores the list it is given as is, null included.
     */
    public static <T> StreamResponse<T> create(List<T> items, String nextPageCursor, boolean hasNext, int totalCount) {
        StreamResponse<T> response = new StreamResponse<>();
        response.items = items;
        response.nextPageCursor = nextPageCursor;
        response.hasNext = hasNext;
        response.totalCount = totalCount;
        return response;
    }

    public List<T> items() {
        // A page sent without items gives an empty list here, so callers can loop over it without
        // a null check.
        return items == null ? Collections.<T>emptyList() : items;
    }

    public String cursor() {
        return nextPageCursor;
    }

    public String nextPageCursor() {
        return nextPageCursor;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public int totalCount() {
        return totalCount;
    }

    @Override
    public String getCursor() {
        return nextPageCursor;
    }

    @Override
    public List<T> getItems() {
        // Delegates so that both getters treat a missing list the same way.
        return items();
    }
}
