/*
 * Finds which groups of a map feature are actually used by a list of places, so only those can be
 * offered as filters. getUniqueGroups keeps each known group id once, in first-seen order, then
 * sorts the result with the feature's group comparator. hasFilters checks whether more than one
 * such group exists.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import timber.log.Timber;

public class MapFiltersHelper {

    public static ArrayList<Group> getUniqueGroups(
            List<Place> places,
            MapFeature feature,
            Context activityContext
    ) {
        final HashMap<String, Group> groupMap = new HashMap<>(feature.groups().size());
        for (Group group : feature.groups()) {
            groupMap.put(group.id(), group);
        }
        // Registers the uncategorized group under "id_uncategorized", so places with that id pass
        // the containsKey check below.
        groupMap.put("id_uncategorized", Group.uncategorized(activityContext));
        final ArrayList<Group> groups = new ArrayList<>();
        final HashSet<String> alreadyAdded = new HashSet<>();
        for (final Place place : places) {
            final String groupId = place.getGroupId();
            // Skips places whose group id is empty, already seen or unknown to the feature.
            // Example: ids a, a, b and empty yield two groups. The place's own placeGroup() is
            // added, not the map entry.
            if (!TextUtils.isEmpty(groupId)
                    && !alreadyAdded.contains(groupId)
                    && groupMap.containsKey(groupId)) {
                alreadyAdded.add(groupId);
                groups.add(place.placeGroup());
            }
        }
        Timber.d("Groups -> %s", groups);
        Collections.sort(groups, MapFeature.GROUPS_SORT_FUNC::call);
        return groups;
    }

    public static boolean hasFilters(
            List<Place> places,
            MapFeature feature,
            Context activityContext
    ) {
        // With one group or none, filtering could not narrow the list.
        return getUniqueGroups(places, feature, activityContext).size() > 1;
    }
}
