/*
 * Click listener that opens whatever a note is attached to. For an attendee, it looks up the
 * current attendee by id in the fragment's attendees cursor state and shows that attendee's
 * screen. For a feature item, it builds navigation params, reports the details view for guide
 * items and places with the source "notes", and switches content. Targets that are neither, or
 * that can't be resolved, leave the screen unchanged.
 */
package app.notes;

import android.view.View;

import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.fragments.note.ViewNoteFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.bookmarks.BookmarkBriefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.NavigationParams;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.utils.Utils;

import java.util.Iterator;
import java.util.Objects;

public final class NoteTargetClickListener implements View.OnClickListener {
    public final ViewNoteFragment viewNoteFragment;
    /**
     * The note whose target was clicked; only its event id is read.
     */
    public final NoteBriefcase briefcase;
    /**
     * The note's target, which is tested by type to choose the branch.
     */
    public final Bookmarkable bookmarkable;

    public NoteTargetClickListener(ViewNoteFragment viewNoteFragment, NoteBriefcase noteBriefcase, Bookmarkable bookmarkable) {
        this.viewNoteFragment = viewNoteFragment;
        this.briefcase = noteBriefcase;
        this.bookmarkable = bookmarkable;
    }

    @Override
    public final void onClick(View view) {
        ViewNoteFragment viewNoteFragment = this.viewNoteFragment;
        BookmarkBriefcase bookmarkBriefcase = this.briefcase;
        Identifiable identifiable = this.bookmarkable;
        Objects.requireNonNull(viewNoteFragment);
        String eventId = bookmarkBriefcase.getEventId();
        // The attendee that is opened is the one from the cursor state, matched by id, not the
        // stored target object.
        if (identifiable instanceof Attendee) {
            Iterator<Attendee> it = viewNoteFragment.attendeesCursor.getState().attendees().iterator();
            Attendee attendee = null;
            // Linear search that stops at the first attendee whose id equals the target's. If the
            // loop runs out, attendee is null.
            while (true) {
                if (!it.hasNext()) {
                    attendee = null;
                    break;
                }
                attendee = it.next();
                if (attendee.getId().equals(identifiable.getId())) {
                    break;
                }
            }
            // An attendee that is no longer in the state opens nothing.
            if (attendee != null) {
                viewNoteFragment.contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(attendee));
                return;
            }
            return;
        }
        // Only targets for which Utils.getFeauteClass returns a class are opened as feature items.
        if (Utils.getFeauteClass(identifiable) != null) {
            if (!viewNoteFragment.mAppId.equals(eventId)) {
                // the comparison result is not used
                new StringBuilder("s_").append(viewNoteFragment.mAppId).toString().equals(eventId);
            }
            // A null from fromObjectItem means there is nowhere to navigate, so nothing is
            // reported or opened.
            SwitcherParams switcherParams = NavigationParams.fromObjectItem(identifiable);
            if (switcherParams != null) {
                // Guide items are checked before Place. Each type reports its feature id, type and
                // id with "notes" as the source before the switch.
                if (identifiable instanceof GuideItem) {
                    GuideItem guideItem = (GuideItem) identifiable;
                    viewNoteFragment.mKeenHelper.reportObjectDetails(guideItem.getFeatureId(), guideItem.getType(), guideItem.getId(), null, "notes");
                } else if (identifiable instanceof Place) {
                    Place place = (Place) identifiable;
                    viewNoteFragment.mKeenHelper.reportObjectDetails(place.featureId(), place.type(), place.id(), null, "notes");
                }
                viewNoteFragment.contentSwitcher().switchContent(switcherParams);
            }
        }
    }
}
