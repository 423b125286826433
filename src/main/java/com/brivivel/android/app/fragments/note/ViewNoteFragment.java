/*
 * Shows a single note from the briefcase and lets the user edit it or open the item it refers to.
 * newInstance packs the app id, event id and note id into the arguments, and onCreate reads them
 * back. onViewCreated starts a one-shot load: the first briefcase value becomes the note, its
 * target is looked up if missing, and showNote fills the views on the main thread. showNote also
 * keeps the note in a field, which the edit menu item needs before it acts.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.note.TagsHelper;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.TimeUtils;
import com.yheriatovych.reductor.Cursor;

import app.notes.NoteBriefcaseListFunc;
import app.notes.NoteTargetClickListener;
import app.notes.ViewNoteErrorAction;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * One note: its text, when it was written and the item it is about, which opens on a tap; its menu
 * edits it.
 */
public class ViewNoteFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Argument keys; newInstance writes and onCreate reads under the same names.
     */
    private static final String ARG_APP_ID = "appId";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_NOTE_ID = "noteId";

    public String mAppId;
    public String eventId;
    public String noteId;

    @Inject public BriefcaseHelper mBriefcaseHelper;
    @Inject public KeenHelper mKeenHelper;
    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public Cursor<Attendees.State> attendeesCursor;

    @BindView(R.id.message) public TextView mMessageView;
    @BindView(R.id.time_view) public TextView mTimeView;
    @BindView(R.id.tags_view) public ViewGroup mTagsView;

    /**
     * Null until showNote runs; onOptionsItemSelected checks it, so an edit tap before loading is
     * not handled here.
     */
    private NoteBriefcase note;

    /**
     * The app and event ids are taken from the activity that opens the note and travel in the
     * arguments with the note id.
     */
    public static ViewNoteFragment newInstance(BaseAppActivity activity, String noteId) {
        ViewNoteFragment fragment = new ViewNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, activity.appId);
        args.putString(ARG_EVENT_ID, activity.eventId);
        args.putString(ARG_NOTE_ID, noteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_view_note;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.note);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments set by newInstance; a fragment made another way has none to read
        // here.
        Bundle args = getArguments();
        mAppId = args.getString(ARG_APP_ID);
        eventId = args.getString(ARG_EVENT_ID);
        noteId = args.getString(ARG_NOTE_ID);
        // Without this, onCreateOptionsMenu is not called and the edit item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // first() takes a single briefcase value, so later briefcase changes do not redraw the
        // note. observeOn moves delivery to the main thread because showNote writes to views, and
        // errors go to ViewNoteErrorAction.
        addOnDestroyViewSubscription(mBriefcaseHelper.getBriefcaseObservable()
                .first()
                .flatMap(new NoteBriefcaseListFunc(this))
                .flatMap(note -> withTarget((NoteBriefcase) note))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(note -> showNote((NoteBriefcase) note), new ViewNoteErrorAction(this)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_view_note, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, or an edit before the note has loaded, falls through to the superclass.
        if (item.getItemId() == R.id.action_edit && note != null) {
            getBaseActivity().switchInnerFragment(NewNoteFragment.newInstanceEditNote(getBaseActivity(), note));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The note with its item, looked up where the note does not hold it yet.
     */
    private Observable<NoteBriefcase> withTarget(NoteBriefcase note) {
        // A note that already holds its target is passed on as is, with no lookup.
        if (note.getTarget() != null) {
            return Observable.just(note);
        }
        // Otherwise the target is found by id through NewNoteFragment.findTarget and stored on the
        // note itself, so later getTarget calls return it.
        return NewNoteFragment.findTarget(appConfigsProvider, attendeesCursor, note.getTargetId())
                .map(target -> {
                    note.target = target;
                    return note;
                });
    }

    private void showNote(NoteBriefcase note) {
        this.note = note;
        final Bookmarkable target = note.getTarget();
        mMessageView.setText(note.attrs().text());
        mTimeView.setText(TimeUtils.formatDateTime(getContext(), note.timestamp()));
        // Removes any tag from an earlier call, so showing the note again does not stack tags.
        mTagsView.removeAllViews();
        View tag = TagsHelper.createTagView(target, mTagsView);
        // The click handler gets the fragment, the note and the target it needs to open the item.
        tag.setOnClickListener(new NoteTargetClickListener(this, note, target));
        mTagsView.addView(tag);
    }
}
