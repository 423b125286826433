/*
 * Orders tracks by title and places the track with ID "id_none" after the others.
 */
package app.rx.schedule;

import com.brivivel.android.app.model.features.items.Track;

import java.util.Comparator;

public final class TrackOrder implements Comparator<Track> {

    public static final TrackOrder INSTANCE = new TrackOrder();

    @Override
    public int compare(Track track1, Track track2) {
        // id() is dereferenced directly, so a null track ID throws NullPointerException. Example:
        // "id_none" compared with a track titled "Keynotes" gives 1.
        if (track1.id().equals("id_none")) {
            return 1;
        } else if (track2.id().equals("id_none")) {
            return -1;
        } else {
            return track1.title().compareTo(track2.title());
        }
    }
}
