/*
 * Builds the rows of an event card list: one description row for the event itself, then one row
 * per featured feature of a known kind, in priority order. The constructor registers one delegate
 * per view type, setEvent fills the items, and the base adapter routes each item to the delegate
 * registered with the number given to addItem. Each type constant is shared between a delegate
 * registration and an addItem call, so changing only one side leaves rows with no delegate to draw
 * them.
 */
package com.brivivel.android.app.adapters.events.card;

import com.brivivel.android.app.adapters.base.BaseCardAdapter;
import com.brivivel.android.app.adapters.events.card.delegates.EventDescriptionDelegate;
import com.brivivel.android.app.adapters.events.card.delegates.PhotoGalleryDelegate;
import com.brivivel.android.app.adapters.events.card.delegates.VideoGalleryDelegate;
import com.brivivel.android.app.adapters.features.delegates.AboutSectionsListDelegate;
import com.brivivel.android.app.adapters.features.delegates.ExhibitorsListDelegate;
import com.brivivel.android.app.adapters.features.delegates.SpeakersListDelegate;
import com.brivivel.android.app.adapters.features.delegates.SponsorsListDelegate;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.utils.DataUtils;

import java.util.ArrayList;
import java.util.Collections;

public class EventContentAdapter extends BaseCardAdapter {
    public static final int TYPE_DESCRIPTION = 1;
    public static final int TYPE_FEATURE_SPEAKERS = 2;
    public static final int TYPE_FEATURE_SPONSORS = 3;
    public static final int TYPE_FEATURE_EXHIBITORS = 4;
    public static final int TYPE_FEATURE_ABOUT = 5;
    public static final int TYPE_PHOTO_GALLERY = 6;
    public static final int TYPE_VIDEO_GALLERY = 7;
    /**
     * Marks features that have no matching delegate; setEvent skips them instead of adding a row.
     */
    private static final int TYPE_UNKNOWN = -1;

    public EventContentAdapter() {
        addDelegate(new EventDescriptionDelegate());
        addDelegate(new SpeakersListDelegate(TYPE_FEATURE_SPEAKERS));
        addDelegate(new SponsorsListDelegate(TYPE_FEATURE_SPONSORS));
        addDelegate(new ExhibitorsListDelegate(TYPE_FEATURE_EXHIBITORS));
        addDelegate(new PhotoGalleryDelegate(TYPE_PHOTO_GALLERY));
        addDelegate(new VideoGalleryDelegate(TYPE_VIDEO_GALLERY));
        addDelegate(new AboutSectionsListDelegate(TYPE_FEATURE_ABOUT));
    }

    /**
     * Maps a feature to its row type by class, and the first match wins. It never returns
     * TYPE_DESCRIPTION, because setEvent adds that row on its own.
     */
    private int getViewType(Feature feature) {
        if(feature instanceof SpeakersFeature) {
            return TYPE_FEATURE_SPEAKERS;
        } else if(feature instanceof SponsorsFeature) {
            return TYPE_FEATURE_SPONSORS;
        } else if(feature instanceof ExhibitorsFeature) {
            return TYPE_FEATURE_EXHIBITORS;
        } else if(feature instanceof PhotoGalleryFeature) {
            return TYPE_PHOTO_GALLERY;
        } else if(feature instanceof VideoGalleryFeature) {
            return TYPE_VIDEO_GALLERY;
        } else if(feature instanceof AboutFeature) {
            return TYPE_FEATURE_ABOUT;
        } else {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * Replaces every row at once, and both the event and its card must be non-null because both
     * are dereferenced. Example: with a speakers feature and an unrecognised one, the list ends up
     * as description, then speakers.
     */
    public void setEvent(Event event) {
        clearItems();
        addItem(TYPE_DESCRIPTION, event);

        // Sorting a copy leaves the list returned by featuredFeatures in its own order.
        final ArrayList<Feature> featuredFeatures = new ArrayList<>(event.card().featuredFeatures());
        Collections.sort(featuredFeatures, new DataUtils.PriorityComparator());

        for(Feature feat : featuredFeatures) {
            int type = getViewType(feat);

            if(type != TYPE_UNKNOWN) {
                addItem(type, feat);
            }
        }
        notifyDataSetChanged();
    }
}
