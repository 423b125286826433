/*
 * Rx mapping that builds the note groups for the notes screen from a search text, a selected
 * briefcase group and the note list. It merges a feature built from the notes' attendee targets
 * with the app's configured features. Each matching bookmarkable feature becomes a group through
 * the fragment, and the resulting list is paired with the selected group.
 */
package app.notes;

import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.rx.RxUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import rx.Observable;
import rx.functions.Func1;

public final class NotesLoadFunc implements Func1 {
    public final NotesFragment notesFragment;

    public NotesLoadFunc(NotesFragment notesFragment) {
        this.notesFragment = notesFragment;
    }

    @Override
    public final Object call(Object obj) {
        NotesFragment notesFragment = this.notesFragment;
        Triple triple = (Triple) obj;
        Objects.requireNonNull(notesFragment);
        // The Triple is read as search text, selected group and note list, in that order.
        String searchText = (String) triple.first;
        FeatureBriefcaseGroup featureBriefcaseGroup = (FeatureBriefcaseGroup) triple.second;
        List list = (List) triple.third;
        HubSettings hubSettings = notesFragment.hubSettingsCursor.getState();
        Observable features = Observable.from(notesFragment.appConfigsProvider.getAppStageConfig().data().features());
        // The attendee-derived feature comes first in the concat, ahead of the configured
        // features. NoteAttendeeFeatureFunc receives all attendee targets at once, as one list.
        Observable allFeatures = Observable.concat(Observable.from((List<NoteBriefcase>) list).map(NoteBriefcase::getTarget).ofType(Attendee.class).toList().map(new NoteAttendeeFeatureFunc(notesFragment, hubSettings)), features);
        // Features outside the selected group or not bookmarkable are dropped. Groups that the
        // fragment returns as null are filtered out.
        Observable featureGroups = allFeatures.filter(new FeatureGroupMatchFunc(featureBriefcaseGroup)).ofType(BookmarkableFeature.class)
                .map(feature -> notesFragment.createFeatureNoteGroup(list, searchText, (BookmarkableFeature) feature)).filter(RxUtils.notNull);
        // notes whose feature no longer exists are only listed for the "all" and "removed" groups
        if (!"all".equals(featureBriefcaseGroup.featureId) && !"removed".equals(featureBriefcaseGroup.featureId)) {
            // Concatenating with an empty Observable adds nothing, so a specific group gets only
            // its feature groups, in feature order.
            return Observable.concat(featureGroups, Observable.empty()).toList().map(new FeatureGroupPairFunc(featureBriefcaseGroup));
        }
        // For "all" and "removed", BookmarkSetCollector folds every bookmarkable feature into a
        // HashSet. OtherNotesGroupFunc then appends one extra group for notes whose target id is
        // not in that set, after the regular groups.
        return Observable.concat(featureGroups, allFeatures.ofType(BookmarkableFeature.class).reduce(new HashSet(), new BookmarkSetCollector(notesFragment))
                .map(new OtherNotesGroupFunc(notesFragment, list, searchText)).filter(RxUtils.notNull)).toList().map(new FeatureGroupPairFunc(featureBriefcaseGroup));
    }
}
