/*
 * Builds a feature-items adapter for favorites by giving the base class one delegate per item kind
 * (sponsor, speaker, exhibitor, session, place and attendee) and then applying the hub settings.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;

import com.brivivel.android.app.adapters.delegates.AttendeeDelegate;
import com.brivivel.android.app.adapters.delegates.ExhibitorDelegate;
import com.brivivel.android.app.adapters.delegates.PlaceDelegate;
import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.adapters.delegates.SponsorDelegate;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;

/**
 * Adapter for favorites feature
 */
public class FavoritesAdapter extends BaseFeatureItemsAdapter {

    public FavoritesAdapter(Context context,
                            HubSettings settings,
                            FollowBookmarkController bookmarkController,
                            SessionReminderController sessionReminderController) {
        // Five delegates share the bookmark controller and the flag true; sessions instead get a
        // favorited-session delegate wired to the reminder controller.
        super(context,
                SponsorDelegate.create(context, bookmarkController, true),
                SpeakerDelegate.create(context, bookmarkController, true),
                ExhibitorDelegate.create(context, bookmarkController, true),
                SessionDelegate.favoritedSession(context, sessionReminderController),
                PlaceDelegate.create(context, bookmarkController, true),
                AttendeeDelegate.create(context, bookmarkController, true)
                );
        // The settings are applied only after the base constructor has received the delegates.
        updateSettings(settings);
    }
}
