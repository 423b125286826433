/*
 * Packs the attendee, hub settings and tag-id set into a Triple for a four-argument combiner; the
 * Integer argument is ignored and never appears in the result.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.Triple;

import java.util.Set;

import rx.functions.Func4;

public final class AttendeeSettingsTripleFunc implements Func4<Attendee, HubSettings, Set<String>, Integer, Triple<Attendee, HubSettings, Set<String>>> {

    public static final AttendeeSettingsTripleFunc instance = new AttendeeSettingsTripleFunc();

    @Override
    public Triple<Attendee, HubSettings, Set<String>> call(Attendee attendee, HubSettings hubSettings, Set<String> strings, Integer integer) {
        return Triple.create(attendee, hubSettings, strings);
    }
}
