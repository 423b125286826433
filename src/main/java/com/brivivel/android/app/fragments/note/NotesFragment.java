/*
 * Builds the list from three streams: the group chosen by a FavoritesHost parent or a fixed
 * all-features group, the briefcase's notes with their items attached by withTargets, and a
 * constant empty search text. NotesLoadFunc turns each combination into NoteGroups. onNotesLoaded
 * hands those to NotesAdapter and sums their notes into countSubject for getCountsObservable. A
 * tap opens ViewNoteFragment unless a selection is running, in which case it toggles the note;
 * SelectionCallback's delete saves the selected notes back. Pull to refresh is wired only when the
 * app is social.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.adapters.bookmarks.FeatureBriefcaseGroup;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.meta.Briefcases;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.CountableContainer;
import com.brivivel.android.app.fragments.bookmarks.FavoritesHost;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.providers.datasets.UserProfileProvider;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.notes.NoteSyncFunc;
import app.notes.NoteGroupValue;
import app.notes.NotesBriefcaseLoader;
import app.notes.NotesLoadFunc;
import app.notes.NotesRefreshEnabler;
import app.notes.NotesRefreshListener;
import app.notes.NotesRefreshStopper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * The user's notes, grouped by the feature of the item each is about: the notes page beside the
 * favourites, or the notes about one item. A long tap starts a selection of notes to remove.
 */
public class NotesFragment extends BaseAppFragment implements AppStageInjectable, CountableContainer,
        NotesAdapter.OnNoteClickListener {

    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_INT = 0;

    /**
     * Keys written by the newInstance methods and read in onCreate.
     */
    private static final String ARG_APP_ID = "appId";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_TARGET_ID = "targetId";

    public String appId;
    public String eventId;

    /**
     * The item whose notes are shown; null shows every note of the event.
     */
    public Identifiable target;

    @Inject @BriefcaseEventId public String mBriefcaseEventId;
    @Inject public BriefcaseHelper mBriefcaseHelper;
    @Inject public Cursor<HubSettings> hubSettingsCursor;
    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public UserProfileProvider userProfileProvider;
    @Inject public AppMetadataHelper mAppMetadataHelper;
    @Inject public Cursor<Briefcases.State> briefcasesStateCursor;
    @Inject public Cursor<Attendees.State> attendeesCursor;

    @BindView(R.id.swipe_layout) public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.empty_text_view) public TextView mEmptyText;

    /**
     * Made once in onCreate, so it outlives a rebuilt view and is set on each new RecyclerView.
     */
    private NotesAdapter notesAdapter;
    /**
     * Starts at 0 and gives each new subscriber of getCountsObservable the latest count.
     */
    private final BehaviorSubject<Integer> countSubject = BehaviorSubject.create(0);
    /**
     * Non-null only while the selection's action bar is shown; onDestroyActionMode nulls it.
     */
    private ActionMode selectionMode;

    /**
     * Notes about one feature's items, or null where none of them matches the search.
     */
    public abstract static class NoteGroup {
        public abstract String name();

        public abstract List<NoteBriefcase> notes();

        public static NoteGroup create(String name, List<NoteBriefcase> notes) {
            return new NoteGroupValue(name, notes);
        }
    }

    public static NotesFragment newInstance(String appId, String eventId) {
        NotesFragment fragment = new NotesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, appId);
        args.putString(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public static NotesFragment newInstance(BaseAppActivity activity, Bookmarkable target) {
        NotesFragment fragment = newInstance(activity.appId, activity.eventId);
        // Adds to the same Bundle the other newInstance set, so onCreate reads all three keys.
        fragment.getArguments().putString(ARG_TARGET_ID, target.getId());
        return fragment;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_notes;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notes);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public Observable<Integer> getCountsObservable() {
        return countSubject.asObservable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        appId = args.getString(ARG_APP_ID);
        eventId = args.getString(ARG_EVENT_ID);
        final String targetId = args.getString(ARG_TARGET_ID);
        // Only the id is kept, as a lambda implementing Identifiable; the item is not looked up.
        target = targetId == null ? null : () -> targetId;

        notesAdapter = new NotesAdapter(getBaseActivity());
        notesAdapter.setOnNoteClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setAdapter(notesAdapter);

        // Pull to refresh starts disabled. NotesRefreshEnabler is subscribed to non-null profile
        // updates only for a social app, and nothing here enables refresh otherwise.
        mSwipeRefreshLayout.setEnabled(false);
        if (mAppMetadataHelper.isSocial()) {
            mSwipeRefreshLayout.setOnRefreshListener(new NotesRefreshListener(this));
            addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                    .filter(RxUtils.notNull)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NotesRefreshEnabler(this)));
        }
        // NoteSyncFunc maps each briefcase state and RxUtils.not filters it before
        // NotesRefreshStopper runs on the main thread.
        addOnDestroyViewSubscription(RxUtils.asObservable(briefcasesStateCursor)
                .map(NoteSyncFunc.instance)
                .filter(RxUtils.not)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NotesRefreshStopper(this)));

        // Inside a FavoritesHost the group follows the host's choice, with repeats dropped by
        // distinctUntilChanged; elsewhere it is a single all-features group.
        final Observable<FeatureBriefcaseGroup> group = getParentFragment() instanceof FavoritesHost
                ? ((FavoritesHost) getParentFragment()).getFeatureBriefcaseGroup().distinctUntilChanged()
                : Observable.just(FeatureBriefcaseGroup.all(getContext(), 0));
        // withTargets attaches missing items to each briefcase emission before
        // NotesBriefcaseLoader builds the note list.
        final Observable<List<NoteBriefcase>> notes = mBriefcaseHelper.getBriefcaseObservable()
                .map(this::withTargets)
                .flatMap(new NotesBriefcaseLoader(this));

        // combineLatest emits once the group and the notes each have a value, and again whenever
        // either changes. onBackpressureLatest keeps only the newest combination while
        // NotesLoadFunc is behind.
        addOnDestroyViewSubscription(Observable
                .combineLatest(Observable.just(""), group, notes, Triple::create)
                .onBackpressureLatest()
                .flatMap(new NotesLoadFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> onNotesLoaded((Pair<FeatureBriefcaseGroup, List<NoteGroup>>) pair)));
    }

    /**
     * Looks up the item of each note that does not hold it yet (one synced from the server or
     * kept between runs); a note whose item is gone stays without one.
     */
    private List<Briefcase> withTargets(List<Briefcase> briefcases) {
        for (Briefcase briefcase : briefcases) {
            if (briefcase instanceof NoteBriefcase && ((NoteBriefcase) briefcase).getTarget() == null) {
                // findTarget sets no scheduler, so subscribing runs the search right here and sets
                // target before the next note. A missing item becomes an empty stream, leaving
                // target null.
                NewNoteFragment.findTarget(appConfigsProvider, attendeesCursor, briefcase.getTargetId())
                        .onErrorResumeNext(Observable.empty())
                        .subscribe(target -> ((NoteBriefcase) briefcase).target = target);
            }
        }
        // The same list comes back, with its notes changed in place.
        return briefcases;
    }

    private void onNotesLoaded(Pair<FeatureBriefcaseGroup, List<NoteGroup>> groups) {
        notesAdapter.setGroupedItems(groups.second);
        int count = 0;
        // The count sums the notes over all groups: groups of 2 and 3 notes give 5, and 0 shows
        // the empty text.
        for (NoteGroup group : groups.second) {
            count += group.notes().size();
        }
        mEmptyText.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        countSubject.onNext(count);
    }

    /**
     * Adds the ids of the feature's items to the set.
     */
    public void collectBookmarkableFeature(Set<String> ids, BookmarkableFeature feature) {
        // A feature with no item list adds nothing.
        for (Bookmarkable item : Utils.emptyIfNull(feature.getBookmarkableItems())) {
            ids.add(item.getId());
        }
    }

    /**
     * The notes about the feature's items that match the search, under the feature's name.
     */
    public NoteGroup createFeatureNoteGroup(List<NoteBriefcase> notes, String searchText, BookmarkableFeature feature) {
        final Set<String> ids = new HashSet<>();
        collectBookmarkableFeature(ids, feature);
        final List<NoteBriefcase> featureNotes = new ArrayList<>();
        for (NoteBriefcase note : notes) {
            // A note belongs here when its item is one of the feature's items and the search
            // matches its text or its item.
            if (ids.contains(note.getTargetId()) && (Utils.match(searchText, note.attrs().text())
                    || Utils.match(searchText, note.getTarget()))) {
                featureNotes.add(note);
            }
        }
        // The cast requires each BookmarkableFeature given here to be a Feature too.
        return featureNotes.isEmpty() ? null : NoteGroup.create(((Feature) feature).name(), featureNotes);
    }

    @Override
    public void onNoteClick(int notePosition) {
        // While any note is selected, a tap toggles it as a long tap does instead of opening it.
        if (notesAdapter.getSelectedCount() > 0) {
            onNoteLongClick(notePosition);
            return;
        }
        NoteBriefcase note = notesAdapter.getItem(notePosition);
        // Only the note id goes to ViewNoteFragment.
        switchContent(ViewNoteFragment.newInstance(getBaseActivity(), note.id()));
    }

    @Override
    public void onNoteLongClick(int notePosition) {
        notesAdapter.toggleSelection(notePosition);
        // The first selected note starts the action mode, and reaching zero finishes it, which
        // runs onDestroyActionMode. Otherwise the title is the count, "3" for three notes.
        if (selectionMode == null && notesAdapter.getSelectedCount() > 0) {
            selectionMode = getBaseActivity().startSupportActionMode(new SelectionCallback());
        }
        if (selectionMode != null && notesAdapter.getSelectedCount() == 0) {
            selectionMode.finish();
        } else if (selectionMode != null) {
            selectionMode.setTitle(String.valueOf(notesAdapter.getSelectedCount()));
        }
    }

    /**
     * The selection's menu: removes the selected notes (each kept hidden, as a removed bookmark is).
     */
    private class SelectionCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_notes_selection, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // false: the menu is left as onCreateActionMode made it.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            if (item.getItemId() != R.id.action_delete) {
                return false;
            }
            // Keys are adapter positions, each read back with getItem.
            final SparseBooleanArray selected = notesAdapter.getSelectedIds();
            for (int i = 0; i < selected.size(); i++) {
                final NoteBriefcase note = notesAdapter.getItem(selected.keyAt(i));
                // Notes are not deleted: each is saved again with its target and text and true as
                // the third argument, where NewNoteFragment's save passes false.
                mBriefcaseHelper.save(note.edited(note.getTargetId(), note.attrs().text(), true));
            }
            // finish leads to onDestroyActionMode, which clears the selection and selectionMode.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Also reached when the bar is closed by back or its close button, so the selection is
            // cleared either way.
            selectionMode = null;
            notesAdapter.removeSelection();
        }
    }
}
