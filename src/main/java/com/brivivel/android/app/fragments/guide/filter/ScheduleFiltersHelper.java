package com.brivivel.android.app.fragments.guide.filter;

import android.content.Context;

import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import app.rx.schedule.ScheduleMultiTrack;
import app.rx.schedule.TrackOrder;

public class ScheduleFiltersHelper {

    /**
     * A schedule is filtered by its tracks, so only a multi-track schedule has the filter.
     */
    public static boolean isFilterFeaturePresent(ScheduleFeature feature) {
        return new ScheduleMultiTrack(feature).call();
    }

    /**
     * Returns the schedule's tracks that the sessions use, each once, sorted with TrackOrder, and
     * the "none" track when a session has no track. Track ids that the schedule doesn't list are
     * skipped.
     */
    public static ArrayList<Track> getUniqueTracks(
            List<Session> sessions,
            ScheduleFeature feature,
            Context context
    ) {
        final HashMap<String, Track> trackMap = new HashMap<>();
        for (Track track : Utils.emptyIfNull(feature.tracks())) {
            trackMap.put(track.id(), track);
        }
        final LinkedHashSet<Track> tracks = new LinkedHashSet<>();
        boolean withoutTrack = false;
        for (Session session : sessions) {
            if (session.track().isEmpty()) {
                withoutTrack = true;
            }
            for (String trackId : session.track()) {
                if (trackMap.containsKey(trackId)) {
                    tracks.add(trackMap.get(trackId));
                }
            }
        }
        final ArrayList<Track> result = new ArrayList<>(tracks);
        if (withoutTrack) {
            result.add(Track.none(context));
        }
        Collections.sort(result, TrackOrder.INSTANCE);
        return result;
    }

    /**
     * Needs the filter and at least two tracks to choose from.
     */
    public static boolean hasFilters(
            List<Session> sessions,
            ScheduleFeature feature,
            Context context
    ) {
        return isFilterFeaturePresent(feature) && getUniqueTracks(sessions, feature, context).size() > 1;
    }
}
