/*
 * Deferred supplier that turns one session's last-activity timestamp into a LocalDateTime in the
 * device's default time zone. The value is computed each time call() runs.
 */
package app.adapters.editavatar;

import com.brivivel.android.app.model.profile.ProfileSession;

import java.util.Objects;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import rx.functions.Func0;

public final class LatestActivityTimeFunc implements Func0 {
    public final ProfileSession session;

    public LatestActivityTimeFunc(ProfileSession session) {
        this.session = session;
    }

    @Override
    public Object call() {
        Instant instant = Instant.ofEpochMilli(this.session.latestActivity().getTime());
        // The Instant does not depend on any zone, but the local fields do. The same session can
        // therefore show different wall-clock times on devices set to different zones.
        ZoneId zoneId = ZoneId.systemDefault();
        Objects.requireNonNull(instant);
        return ZonedDateTime.ofInstant(instant, zoneId).toLocalDateTime();
    }
}
