/*
 * Takes its ids from the arguments in onCreate. On the first view it fills an edited note's text
 * from the briefcase and resolves the item by id with findTarget, which passes it to handleAddTag
 * to be drawn as a tag. Tapping the tag opens AddTagFragment with this screen as its target
 * fragment. Saving stores a new NoteBriefcase or an edited copy through BriefcaseHelper and then
 * closes. target and targetId are the state every step shares, and saving waits for target.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.note.TagsHelper;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.Attendees;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase;
import com.brivivel.android.app.model.features.BookmarkableFeature;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.datasets.AppConfigsProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.yheriatovych.reductor.Cursor;

import app.notes.NewNoteCancelListener;
import app.notes.NewNoteErrorAction;
import app.notes.NoteFocusAction;
import app.notes.NoteMenuTintAction;

import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Writes a new note about an item, or edits a note; AddTagFragment hands it another item through
 * handleAddTag.
 */
public class NewNoteFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_APP_ID = "appId";
    private static final String ARG_EVENT_ID = "eventId";
    private static final String ARG_TARGET_ID = "targetId";
    private static final String ARG_NOTE_ID = "noteId";

    /**
     * appId and eventId are passed on to AddTagFragment.
     */
    public String appId;
    public String eventId;
    /**
     * Starts as the argument and is replaced with the picked item's id by handleAddTag.
     */
    public String targetId;
    /**
     * The note edited; null for a new note.
     */
    public String noteId;

    /**
     * Event id that saveNote gives a new note.
     */
    @Inject @BriefcaseEventId public String mBriefcaseEventId;
    @Inject public BriefcaseHelper mBriefcaseHelper;
    @Inject public AppConfigsProvider appConfigsProvider;
    @Inject public Cursor<Attendees.State> attendeesCursor;
    @Inject public Cursor<AppearanceSettings.Colors> appColorsCursor;

    @BindView(R.id.message) public EditText mMessageEditText;
    @BindView(R.id.tags_view) public ViewGroup mTagsView;

    /**
     * null until findTarget answers or a pick arrives, and saveNote keeps nothing while it is
     * null. It is kept across a rebuilt view, which then reuses it.
     */
    private Bookmarkable target;

    public static NewNoteFragment newInstanceCreateNote(BaseAppActivity activity, Bookmarkable target) {
        // No note id: getTitle shows new_note and saveNote creates a note.
        return newInstance(activity, target.getId(), null);
    }

    public static NewNoteFragment newInstanceEditNote(BaseAppActivity activity, NoteBriefcase note) {
        // Passes the note's own target id and id, so editedNote can find it again.
        return newInstance(activity, note.getTargetId(), note.id());
    }

    private static NewNoteFragment newInstance(BaseAppActivity activity, String targetId, String noteId) {
        NewNoteFragment fragment = new NewNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_APP_ID, activity.appId);
        args.putString(ARG_EVENT_ID, activity.eventId);
        args.putString(ARG_TARGET_ID, targetId);
        args.putString(ARG_NOTE_ID, noteId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bookmarkable item with the id among the app's features and the event's attendees; an
     * error where there is none.
     */
    public static Observable<Bookmarkable> findTarget(AppConfigsProvider configs, Cursor<Attendees.State> attendees,
                                                      String id) {
        // fromCallable searches when subscribed, on the subscribing thread, since no scheduler is
        // set here. Features are searched before attendees, and the first id match wins.
        return Observable.fromCallable(() -> {
            for (Feature feature : configs.getAppStageConfig().data().features()) {
                if (feature instanceof BookmarkableFeature) {
                    for (Bookmarkable item : Utils.emptyIfNull(((BookmarkableFeature) feature).getBookmarkableItems())) {
                        if (item.getId().equals(id)) {
                            return item;
                        }
                    }
                }
            }
            for (Attendee attendee : attendees.getState().attendees()) {
                if (attendee.getId().equals(id)) {
                    return attendee;
                }
            }
            // The error reaches the subscriber: NewNoteErrorAction in onViewCreated, and an empty
            // stream in NotesFragment.withTargets.
            throw new NoSuchElementException("No item " + id);
        });
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_new_note;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(noteId == null ? R.string.new_note : R.string.edit_note);
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Requires the arguments newInstance sets; without them args is null and this throws.
        appId = args.getString(ARG_APP_ID);
        eventId = args.getString(ARG_EVENT_ID);
        targetId = args.getString(ARG_TARGET_ID);
        noteId = args.getString(ARG_NOTE_ID);
        // Without this, onCreateOptionsMenu is not called and there is no save item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On a rebuilt view target is already known, so it is drawn straight away without
        // searching again or refilling the text.
        if (target == null) {
            final NoteBriefcase note = editedNote();
            // For a new note noteId is null, equals(null) matches no briefcase, and note is null.
            if (note != null) {
                mMessageEditText.setText(note.attrs().text());
            }
            // The item is delivered on the main thread because handleAddTag changes views.
            addOnDestroyViewSubscription(findTarget(appConfigsProvider, attendeesCursor, targetId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleAddTag, new NewNoteErrorAction(this)));
        } else {
            handleAddTag(target);
        }
        // the tag is changed to a guide item that AddTagFragment's search picks
        mTagsView.setOnClickListener(v -> {
            AddTagFragment addTag = AddTagFragmentBuilder.newAddTagFragment(appId, eventId);
            // Through the target fragment, AddTagFragment reaches this screen to hand its pick to
            // handleAddTag.
            addTag.setTargetFragment(this, 0);
            getBaseActivity().switchInnerFragment(addTag);
        });
        // NoteFocusAction runs once, 300 ms after the view is created, on the main thread.
        addOnDestroyViewSubscription(Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoteFocusAction(this)));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new_note, menu);
        // NoteMenuTintAction applies each emitted colour state to the inflated menu.
        addOnDestroyViewSubscription(RxUtils.asObservable(appColorsCursor)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoteMenuTintAction(this, menu)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveNote();
            // The save click is consumed even when saveNote keeps nothing.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the item the one the note is about.
     */
    public void handleAddTag(Bookmarkable bookmarkable) {
        target = bookmarkable;
        // targetId follows the item, so the two stay the same.
        targetId = bookmarkable.getId();
        // With no view bound only the fields change; onViewCreated later draws the tag from
        // target.
        if (mTagsView != null) {
            // One tag at a time: the old view goes before the new one is added.
            mTagsView.removeAllViews();
            mTagsView.addView(TagsHelper.createTagView(bookmarkable, mTagsView));
        }
    }

    /**
     * The note that the screen edits, as the briefcase holds it; null for a new note.
     */
    private NoteBriefcase editedNote() {
        // Searches every briefcase by id; the cast needs the matching briefcase to be a
        // NoteBriefcase.
        for (Briefcase briefcase : mBriefcaseHelper.getBriefcases()) {
            if (briefcase.id().equals(noteId)) {
                return (NoteBriefcase) briefcase;
            }
        }
        return null;
    }

    /**
     * Keeps the written text as a note about the item, or as the edited note's new text, and
     * closes; an empty text keeps nothing.
     */
    public void saveNote() {
        // Trimmed, so text of only spaces, such as "  ", becomes "" and saves nothing.
        final String text = mMessageEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text) || target == null) {
            return;
        }
        // An edit looks the note up again and passes false as the third argument, which
        // NotesFragment passes as true to hide a removed note.
        NoteBriefcase note = noteId == null ? NoteBriefcase.create(mBriefcaseEventId, target.getId(), text)
                : editedNote().edited(target.getId(), text, false);
        // Setting target spares NotesFragment.withTargets a lookup, since it only searches for
        // notes whose target is null.
        note.target = target;
        mBriefcaseHelper.save(note);
        // Cleared before closing, so a later onBackPressed finds no text.
        mMessageEditText.setText(null);
        closeFragment();
    }

    /**
     * A written text is not dropped without asking.
     */
    @Override
    public boolean onBackPressed() {
        if (TextUtils.isEmpty(mMessageEditText.getText().toString().trim())) {
            // false leaves the back press to the default handling.
            return false;
        }
        // true keeps the screen open. Discard goes to NewNoteCancelListener, and keep editing only
        // dismisses the dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.discard_note_title)
                .setPositiveButton(R.string.discard, new NewNoteCancelListener(this))
                .setNegativeButton(R.string.keep_editing, null)
                .show();
        return true;
    }
}
