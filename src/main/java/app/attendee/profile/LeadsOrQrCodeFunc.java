/*
 * True when the hub settings enable leads; otherwise true only when the attendee is non-null and
 * has registration QR codes.
 */
package app.attendee.profile;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeExtensionsKt;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func2;

public final class LeadsOrQrCodeFunc implements Func2<Attendee, HubSettings, Boolean> {

    public static final LeadsOrQrCodeFunc instance = new LeadsOrQrCodeFunc();

    @Override
    public Boolean call(Attendee attendee, HubSettings hubSettings) {
        // Short-circuiting skips the attendee checks whenever leadsEnabled is true; hubSettings
        // itself must not be null.
        return hubSettings.leadsEnabled
                || (attendee != null && AttendeeExtensionsKt.hasRegistrationQRCodes(attendee));
    }
}
