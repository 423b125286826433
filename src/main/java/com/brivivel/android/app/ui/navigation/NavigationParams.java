/*
 * Maps what the user picks onto a SwitcherParams, the pair of content type and Parcelable
 * arguments that the activity's content switcher shows. fromObjectItem handles single model items
 * from mixed lists, each through its params class's create method. fromFeature handles menu and
 * dashboard features: a few get a content type of their own, and the rest are named by fragment
 * class and given a Bundle of arguments, then wrapped in BaseFragmentParams under
 * ContentTypes.FRAGMENT with a transition. showFeature calls fromFeature and, when that gives
 * null, opens a web feature's URL in the browser instead.
 */
package com.brivivel.android.app.ui.navigation;

import android.os.Bundle;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.schedule.ScheduleFeatureParams;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.fake.ChannelsFeature;
import com.brivivel.android.app.model.features.fake.ContactScanFeature;
import com.brivivel.android.app.model.features.fake.EventCodeFeature;
import com.brivivel.android.app.model.features.fake.EventFeature;
import com.brivivel.android.app.model.features.fake.EventSearchFeature;
import com.brivivel.android.app.model.features.fake.FakeAttendeeFeature;
import com.brivivel.android.app.model.features.fake.FavoritesNotesFeature;
import com.brivivel.android.app.model.features.fake.HomeFeature;
import com.brivivel.android.app.model.features.fake.TimeLineFeature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.TwitterFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.page.InteractiveMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.items.PhotoGalleryFeature;
import com.brivivel.android.app.model.features.items.VideoGalleryFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.ui.navigation.params.AboutSectionParams;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.BaseFragmentParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.ExhibitorParams;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.ui.navigation.params.PhotoGalleryParams;
import com.brivivel.android.app.ui.navigation.params.PlaceParams;
import com.brivivel.android.app.ui.navigation.params.SessionParams;
import com.brivivel.android.app.ui.navigation.params.SpeakerParams;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;

import app.navigation.switcher.WebViewUrlFunc;
import app.ui.transition.TransitionParams2;

/**
 * The screen that shows an item picked from a list of mixed items (search, bookmarks, notes).
 */
public final class NavigationParams {

    /**
     * Only static methods here; the private constructor keeps the class from being instantiated.
     */
    private NavigationParams() {
    }

    /**
     * @return null for an item that has no screen of its own
     */
    public static SwitcherParams<?> fromObjectItem(Object item) {
        // The instanceof checks run in order and the first match wins; a null item fails every
        // check, as does any other type, and falls through to null.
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
        } else if (item instanceof AboutSection) {
            // The only item type given a second argument: openingAsFeature is false whenever a
            // section is reached through this method.
            return SwitcherParams.create(ContentTypes.ABOUT_SECTION, AboutSectionParams.create((AboutSection) item, false));
        }
        return null;
    }

    /**
     * The screen of a feature picked from the menu or the guide dashboard. A feature's screen takes
     * the place of the current one. Screens that have no content type are named by their class, as
     * ContentTypes names them, with the arguments that each screen's own factory gives it.
     *
     * @return null for a feature that has no screen of its own (a web page, which opens outside)
     */
    public static SwitcherParams<?> fromFeature(BaseAppActivity activity, Feature feature) {
        // These five features return at once with a dedicated content type and no transition; the
        // Bundle below is never built for them.
        if (feature instanceof PhotoGalleryFeature) {
            return SwitcherParams.create(ContentTypes.PHOTO_GALLERY, PhotoGalleryParams.create((PhotoGalleryFeature) feature));
        } else if (feature instanceof ChannelsFeature) {
            // No ContentTypes constant is used here: a ContentType is built on the spot from the
            // name CHANNELS and the chat fragment's class name, with empty params.
            return SwitcherParams.create(new ContentType<Empty>("CHANNELS", "com.brivivel.android.app.fragments.chat.ChannelsFragment"), Empty.create());
        } else if (feature instanceof EventCodeFeature) {
            return SwitcherParams.create(ContentTypes.FIND_EVENT, FindEventParams.findAny());
        } else if (feature instanceof EventSearchFeature) {
            return SwitcherParams.create(ContentTypes.EVENTS_SEARCH, Empty.create());
        } else if (feature instanceof ContactScanFeature) {
            return SwitcherParams.create(ContentTypes.ATTENDEE_QR_CODES, Empty.create());
        }

        // From here on each branch fills args and names the fragment class; the pair is wrapped
        // once at the end.
        final Bundle args = new Bundle();
        // Left unassigned so the compiler insists that every branch either sets it or returns,
        // which catches a new branch that forgets its class name.
        final String screen;
        // Home and event features share one screen and pass no arguments, so args stays empty.
        if (feature instanceof HomeFeature || feature instanceof EventFeature) {
            screen = "com.brivivel.android.app.fragments.EventsHomeFragment";
        } else if (feature instanceof TimeLineFeature) {
            // The timeline fragment gets only its title, taken from the feature's name.
            args.putString("timeline_title", feature.name());
            screen = "com.brivivel.android.app.fragments.TimeLineFragment";
        } else if (feature instanceof FavoritesNotesFeature) {
            // Both ids come straight from the activity and may be null; the pager is chosen
            // whenever eventId is set, and only when it is null is an AppMetadataHelper built to
            // ask isSingle.
            args.putString("appId", activity.appId);
            args.putString("eventId", activity.eventId);
            args.putString("featureId", feature.id());
            // a multi-event app's own menu lists the events that hold favourites or notes first
            screen = activity.eventId == null && !new AppMetadataHelper(activity).isSingle()
                    ? "com.brivivel.android.app.fragments.FavoritesNotesByEventFragment"
                    : "com.brivivel.android.app.fragments.bookmarks.FavoritesNotesPagerFragment";
        } else if (feature instanceof FakeAttendeeFeature) {
            screen = "com.brivivel.android.app.fragments.attendees.AttendeesHostFragment";
        } else if (feature instanceof ScheduleFeature) {
            // The schedule gets a Parcelable under content_params rather than plain strings; it
            // rides inside the Bundle that BaseFragmentParams parcels.
            args.putParcelable("content_params", new ScheduleFeatureParams(feature.id(), feature.name()));
            screen = "com.brivivel.android.app.fragments.schedule.SchedulePagerFragment";
        } else if (feature instanceof MapFeature) {
            // Map, interactive map and news branches put the same id and name under different
            // keys, mapFeatureId and title versus featureId and featureName, so each spelling must
            // match what its own fragment reads.
            args.putString("mapFeatureId", feature.id());
            args.putString("title", feature.name());
            screen = "com.brivivel.android.app.fragments.maps.MapFeatureFragment";
        } else if (feature instanceof InteractiveMapFeature) {
            args.putString("featureId", feature.id());
            args.putString("featureName", feature.name());
            screen = "com.brivivel.android.app.fragments.guide.InteractiveMapFeatureFragment";
        } else if (feature instanceof NewsFeature) {
            args.putString("featureId", feature.id());
            args.putString("featureName", feature.name());
            args.putString("featureType", feature.type());
            screen = "com.brivivel.android.app.fragments.guide.PagerFragment";
        } else if (feature instanceof TwitterFeature) {
            // The Twitter screen also needs the feed name, which only TwitterFeature has, hence
            // the cast.
            args.putString("feedName", ((TwitterFeature) feature).feedName());
            args.putString("title", feature.name());
            screen = "com.brivivel.android.app.fragments.guide.TwitterFragment";
        } else {
            // The guide's lists, built as AbstractFeatureFragment.create builds them.
            if (feature instanceof SpeakersFeature) {
                screen = "com.brivivel.android.app.fragments.guide.SpeakersFragment";
            } else if (feature instanceof SponsorsFeature) {
                screen = "com.brivivel.android.app.fragments.guide.SponsorsFragment";
            } else if (feature instanceof ExhibitorsFeature) {
                screen = "com.brivivel.android.app.fragments.guide.ExhibitorsFragment";
            } else if (feature instanceof AboutFeature) {
                screen = "com.brivivel.android.app.fragments.guide.AboutListFragment";
            } else if (feature instanceof VideoGalleryFeature) {
                screen = "com.brivivel.android.app.fragments.event.VideoGalleryFragment";
            } else {
                // A feature no branch matched, a null feature included, gets null here;
                // showFeature then tries the browser.
                return null;
            }
            // Set once after the class is chosen, so all five list screens get the same three
            // keys; the title key is the literal text shown, so the fragment must look it up by
            // exactly that string.
            args.putString("featureId", feature.id());
            args.putString("AbstractFeatureFragment.PARAM_TITLE", feature.name());
            args.putString("featureType", feature.type());
        }
        // Only this path attaches a TransitionParams2; the fragment travels as its class name plus
        // args, both written to the parcel by BaseFragmentParams.
        return SwitcherParams.create(ContentTypes.FRAGMENT, BaseFragmentParams.create(screen, args),
                TransitionParams2.create(true).build());
    }

    /**
     * Shows a feature picked from the menu or the guide dashboard: its screen, or a web page in the
     * browser.
     */
    public static void showFeature(BaseAppActivity activity, Feature feature) {
        // fromFeature is tried first, so a feature with a screen of its own never reaches the
        // browser branch.
        final SwitcherParams<?> params = fromFeature(activity, feature);
        if (params != null) {
            activity.contentSwitcher().switchContent(params);
        } else if (feature instanceof WebViewFeature) {
            // The URL comes from WebViewUrlFunc on this feature, passed through Utils.nullSafe,
            // and is cast to String before the browser is asked to open it.
            IntentUtils.openBrowser(activity, (String) Utils.nullSafe(new WebViewUrlFunc(feature)));
        }
    }
}
