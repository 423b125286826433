package com.brivivel.android.app.utils;

import java.util.List;
import java.util.Map;

public final class DataUtils {

    /**
     * Items grouped under titles: the titles in display order, and each title's items.
     */
    public static class SortedData<T> {
        public final List<String> groups;
        public final Map<String, List<T>> data;

        public SortedData(List<String> groups, Map<String, List<T>> data) {
            this.groups = groups;
            this.data = data;
        }
    }
}
