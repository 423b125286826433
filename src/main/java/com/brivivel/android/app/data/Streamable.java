package com.brivivel.android.app.data;

import java.util.List;

/**
 * One chunk of a paged stream: its items and the cursor of the next chunk ("0" ends the stream).
 */
public interface Streamable<I> {

    String getCursor();

    List<I> getItems();
}
