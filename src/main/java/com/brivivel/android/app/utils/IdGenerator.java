package com.brivivel.android.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Gives each distinct key a stable id, for adapters with stable ids: the first key gets 0, the
 * next new key 1, and an equal key always gets the id it got first.
 */
public class IdGenerator<T> {

    private final Map<T, Long> ids = new HashMap<>();

    public long getId(T key) {
        Long id = ids.get(key);
        if (id == null) {
            id = (long) ids.size();
            ids.put(key, id);
        }
        return id;
    }
}
