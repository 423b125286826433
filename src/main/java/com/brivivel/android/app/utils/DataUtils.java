package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.model.features.GroupedFeature;
import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.GroupedItem;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.events.Event;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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

        public int getTotalItemsCount() {
            int count = 0;
            for (List<T> items : data.values()) {
                count += items.size();
            }
            return count;
        }
    }

    /**
     * The one group of a list kept in the order given (sorting "manual" or none).
     */
    public static final String MANUAL = "MANUAL";

    /**
     * The user's events in an upcoming and a past group (an event without an end date has not
     * ended), the upcoming ones soonest first and the past ones latest first; an empty group is
     * left out.
     */
    public static SortedData<Event> sort(Context context, List<Event> events) {
        final LocalDate today = LocalDate.now();
        final List<Event> upcoming = new ArrayList<>();
        final List<Event> past = new ArrayList<>();
        for (Event event : events) {
            LocalDate end = TimeUtils.toLocalDate(event.card().endDate());
            (end != null && end.isBefore(today) ? past : upcoming).add(event);
        }
        Collections.sort(upcoming, EventsComparator.future());
        Collections.sort(past, EventsComparator.past());
        final List<String> groups = new ArrayList<>();
        final Map<String, List<Event>> data = new LinkedHashMap<>();
        if (!upcoming.isEmpty()) {
            groups.add(context.getString(R.string.future_events));
            data.put(context.getString(R.string.future_events), upcoming);
        }
        if (!past.isEmpty()) {
            groups.add(context.getString(R.string.past_events));
            data.put(context.getString(R.string.past_events), past);
        }
        return new SortedData<>(groups, data);
    }

    public static <T extends GuideItem & GroupedItem> SortedData<T> groupSpeakers(Context context, List<T> items, GroupedFeature feature) {
        return group(context, items, feature);
    }

    public static <T extends GuideItem & GroupedItem> SortedData<T> sortExhibitors(Context context, List<T> items, GroupedFeature feature) {
        return group(context, items, feature);
    }

    public static <T extends GuideItem & GroupedItem> SortedData<T> sortSponsors(Context context, List<T> items, GroupedFeature feature) {
        return group(context, items, feature);
    }

    /**
     * A guide list as its feature's sorting asks: "manual" or none keeps the given order in one
     * {@link #MANUAL} group; "group" files the items under their group names in the order the groups
     * first come (items without a group under "Uncategorized"); any other sorting lists them by title
     * under their first letters ("#" for a title that starts with no letter).
     */
    private static <T extends GuideItem & GroupedItem> SortedData<T> group(Context context, List<T> items, GroupedFeature feature) {
        final Map<String, List<T>> data = new LinkedHashMap<>();
        final String sorting = feature.sorting();
        if (TextUtils.isEmpty(sorting) || "manual".equalsIgnoreCase(sorting)) {
            data.put(MANUAL, new ArrayList<>(items));
        } else if (feature.isGrouped()) {
            for (T item : items) {
                String groupName = feature.getGroupName(item);
                if (TextUtils.isEmpty(groupName)) {
                    groupName = context.getString(R.string.uncategorized);
                }
                List<T> group = data.get(groupName);
                if (group == null) {
                    group = new ArrayList<>();
                    data.put(groupName, group);
                }
                group.add(item);
            }
        } else {
            final List<T> sorted = new ArrayList<>(items);
            Collections.sort(sorted, (first, second) -> String.CASE_INSENSITIVE_ORDER.compare(titleOf(first), titleOf(second)));
            for (T item : sorted) {
                final String title = titleOf(item);
                final String letter = !title.isEmpty() && Character.isLetter(title.charAt(0))
                        ? title.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
                List<T> group = data.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    data.put(letter, group);
                }
                group.add(item);
            }
        }
        return new SortedData<>(new ArrayList<>(data.keySet()), data);
    }

    private static String titleOf(GuideItem item) {
        return item.getTitle() == null ? "" : item.getTitle().trim();
    }

    /**
     * The e-mail on the user's badge; null without a profile or badge.
     */
    public static String retrieveEmail(Profile profile) {
        if (profile == null || profile.badge() == null || profile.badge().attrs() == null) {
            return null;
        }
        return profile.badge().attrs().email();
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
