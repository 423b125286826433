/*
 * Search results adapter built on BaseFeatureItemsAdapter, with delegates for sponsors, speakers,
 * exhibitors, sessions in their searching form, places and attendees. It also registers an
 * about-section delegate of its own at view type 8.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;

import com.brivivel.android.app.adapters.delegates.AboutSectionDelegate;
import com.brivivel.android.app.adapters.delegates.AttendeeDelegate;
import com.brivivel.android.app.adapters.delegates.ExhibitorDelegate;
import com.brivivel.android.app.adapters.delegates.PlaceDelegate;
import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.delegates.SpeakerDelegate;
import com.brivivel.android.app.adapters.delegates.SponsorDelegate;

import rx.functions.Action1;

public class SearchAdapter extends BaseFeatureItemsAdapter {

    private final AboutSectionDelegate aboutSectionDelegate;

    public SearchAdapter(Context context) {
        super(context,
                SponsorDelegate.create(context),
                SpeakerDelegate.create(context),
                ExhibitorDelegate.create(context),
                SessionDelegate.searchingSession(context),
                PlaceDelegate.create(context),
                AttendeeDelegate.create(context));

        aboutSectionDelegate = AboutSectionDelegate.create(context);

        // Fixed view type 8 with false, so registering fails rather than replacing a delegate
        // already at 8.
        delegatesManager.addDelegate(8, false, aboutSectionDelegate);
    }

    @Override
    public void setOnItemClickListener(Action1<Object> listener) {
        super.setOnItemClickListener(listener);
        // The about delegate is added here rather than through the base constructor, so it is
        // given the same listener here, adapted by method reference.
        aboutSectionDelegate.setClickListener(listener::call);
    }
}
