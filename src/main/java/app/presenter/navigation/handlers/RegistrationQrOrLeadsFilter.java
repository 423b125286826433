/*
 * Combines an attendee and hub settings into one flag that is true when the attendee has
 * registration QR codes or leads are enabled.
 */
package app.presenter.navigation.handlers;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeExtensionsKt;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func2;

public final class RegistrationQrOrLeadsFilter implements Func2<Attendee, HubSettings, Boolean> {
    public static final RegistrationQrOrLeadsFilter INSTANCE = new RegistrationQrOrLeadsFilter();

    @Override
    public Boolean call(Attendee attendee, HubSettings hubSettings) {
        // Short-circuits: leadsEnabled is read only when hasRegistrationQRCodes is false, and an
        // attendee with codes yields true whatever leadsEnabled holds.
        return AttendeeExtensionsKt.hasRegistrationQRCodes(attendee) || hubSettings.leadsEnabled;
    }
}
