package com.brivivel.android.app.model.features;

import java.util.List;

/**
 * A feature that lists items.
 */
public interface HasItems<Z> {

    List<Z> getItems();
}
