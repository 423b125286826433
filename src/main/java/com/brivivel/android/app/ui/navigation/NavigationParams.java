package com.brivivel.android.app.ui.navigation;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;

/**
 * The screen that shows an item picked from a list of mixed items (search, bookmarks, notes).
 */
public final class NavigationParams {

    private NavigationParams() {
    }

    /**
     * @return null for an item that has no screen of its own
     */
    public static SwitcherParams<?> fromObjectItem(Object item) {
        if (item instanceof Attendee) {
            return SwitcherParams.create(ContentTypes.ATTENDEE, AttendeeParams.create((Attendee) item));
        } else if (item instanceof Session) {
            return SwitcherParams.create(ContentTypes.SESSION, SessionParams.create((Session) item));
        } else if (item instanceof Speaker) {
            return SwitcherParams.create(ContentTypes.SPEAKER, SpeakerParams.create((Speaker) item));
        } else if (item instanceof Sponsor) {
            return SwitcherParams.create(ContentTypes.SPONSOR, SponsorParams.create((Sponsor) item));
        } else if (item instanceof Exhibitor) {
            return SwitcherParams.create(ContentTypes.EXHIBITOR, ExhibitorParams.create((Exhibitor) item));
        } else if (item instanceof Place) {
            return SwitcherParams.create(ContentTypes.PLACE, PlaceParams.create((Place) item));
        }
        return null;
    }
}
