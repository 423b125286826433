package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.Comparator;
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

    /**
     * Orders features and feature items by priority, the highest first. An item's priority is
     * the highest of its weights; an item without weights comes after those that have some, and
     * items of equal priority keep their order.
     */
    public static class PriorityComparator implements Comparator<Object> {

        @Override
        public int compare(Object first, Object second) {
            return Double.compare(priorityOf(second), priorityOf(first));
        }

        private static double priorityOf(Object item) {
            final Map<String, Double> weights;
            if (item instanceof HasPriority) {
                weights = ((HasPriority) item).getPriority();
            } else if (item instanceof Feature) {
                weights = ((Feature) item).priority();
            } else {
                weights = null;
            }
            double priority = Double.NEGATIVE_INFINITY;
            if (weights != null) {
                for (Double weight : weights.values()) {
                    if (weight != null) {
                        priority = Math.max(priority, weight);
                    }
                }
            }
            return priority;
        }
    }
}
