package com.brivivel.android.app.model.features.fake;

import android.content.Context;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.AbstractFeature;
import com.brivivel.android.app.model.settings.HubSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * The event's attendees as a feature: the menu entry of the attendee list, or a list of attendees
 * (favorites, search results) shown like a feature's items.
 */
public class FakeAttendeeFeature extends AbstractFeature implements HasItems<Attendee>, BookmarkableFeature {

    public static final String FEATURE_ID = "attendees";

    public final List<Attendee> attendees;

    public FakeAttendeeFeature(HubSettings hubSettings, Context context) {
        this(new ArrayList<Attendee>(), hubSettings, context);
    }

    public FakeAttendeeFeature(List<Attendee> attendees, HubSettings hubSettings, Context context) {
        super(FEATURE_ID, null, getFeatureName(hubSettings, context.getString(R.string.nav_attendees)),
                FEATURE_ID, null, null);
        this.attendees = attendees;
    }

    /**
     * The hub's label for the attendees; without hub settings or label, the given name.
     */
    public static String getFeatureName(HubSettings hubSettings, String defaultName) {
        String label = hubSettings != null ? hubSettings.featuresLabels.get(FEATURE_ID) : null;
        return label != null ? label : defaultName;
    }

    @Override
    public List<Attendee> getItems() {
        return attendees;
    }

    @Override
    public List<Attendee> getBookmarkableItems() {
        return attendees;
    }
}
