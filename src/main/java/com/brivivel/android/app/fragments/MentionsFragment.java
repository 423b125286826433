/*
 * newInstance stores a title and an optional text in the arguments. onViewCreated seeds the field,
 * posts a focus runnable and sends each text change, debounced by 300 ms, to MentionsLoadAction on
 * the main thread. The presenter answers through setAttendeesSettings, showAttendees and
 * showLoadingError. A picked attendee (mentionAttendee) or the Done button (closeView) builds a
 * result Intent. sendResult delivers that Intent to the target fragment's onActivityResult and
 * closes this fragment.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.MentionsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.AttendeeStripped;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.attendees.MentionAttendeesPresenter;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.listeners.MentionFocusRunnable;
import app.listeners.MentionsAttendeeClickAction;
import app.listeners.MentionsLoadAction;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Picks whom a post mentions. The field starts with what was typed from '@' on (or the mention
 * being edited); attendees matching it are listed, and the picked one, or the typed text when the
 * screen is left with Done, goes back to the post's editor as this fragment's target result.
 */
public class MentionsFragment extends BaseAppFragment implements AppStageInjectable, MentionAttendeesPresenter.View {

    /**
     * These are the argument keys. A null ARG_TEXT marks a new mention.
     */
    private static final String ARG_TITLE = "MentionsFragment.ARG_TITLE";
    private static final String ARG_TEXT = "MentionsFragment.ARG_TEXT";

    @Inject public MentionAttendeesPresenter presenter;

    public EditText mention;
    private TextView emptyView;
    private MentionsAdapter adapter;

    public static MentionsFragment newInstance(String title) {
        // A null text means a new mention, which starts the field with "@".
        return newInstance(title, null);
    }

    /** With a text, an existing mention is being edited. */
    public static MentionsFragment newInstance(String title, String text) {
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_TEXT, text);
        MentionsFragment fragment = new MentionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mentions;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString(ARG_TITLE);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    private boolean isEdited() {
        // Only null counts as "not edited"; an empty string still counts as an edit.
        return getArguments().getString(ARG_TEXT) != null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mention = view.findViewById(R.id.mention);
        emptyView = view.findViewById(R.id.empty_view);
        RecyclerView list = view.findViewById(R.id.recycler);
        adapter = new MentionsAdapter(getActivity());
        // The method reference creates a single MentionsAttendeeClickAction here, and every item
        // click reuses it.
        adapter.setOnItemClickListener(new MentionsAttendeeClickAction(this)::call);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
        view.findViewById(R.id.done).setOnClickListener(v -> presenter.closeClicked());

        // This runs only on first creation, so text restored after a configuration change is not
        // overwritten.
        if (savedInstanceState == null) {
            mention.setText(isEdited() ? getArguments().getString(ARG_TEXT) : "@");
        }
        // Posting defers focusing until the UI thread runs the runnable, after this method has
        // returned.
        mention.post(new MentionFocusRunnable(this));
        presenter.attachView(this);
        // RxTextView.textChanges also emits the current text on subscribe, so the seeded "@"
        // triggers a first load. Typing "@an" quickly yields a single "@an" 300 ms after the last
        // key. debounce emits off the main thread, which is why observeOn is needed before the
        // load action touches views.
        addOnDestroyViewSubscription(RxTextView.textChanges(mention)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MentionsLoadAction(this)));
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void setAttendeesSettings(HubSettings settings) {
        // The profile flags decide whether the adapter shows company and position in rows.
        adapter.setProfileFieldsVisibility(settings.hideProfileCompany, settings.hideProfilePosition);
    }

    @Override
    public void showAttendees(List<AttendeeStripped> attendees) {
        // The empty view shows only when the list is empty, for example after a query that matches
        // no one.
        emptyView.setVisibility(attendees.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.swap(attendees);
    }

    @Override
    public void showLoadingError() {
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.mentions_loading_error);
    }

    @Override
    public void mentionAttendee(AttendeeStripped attendee) {
        // An attendee result carries the attendee's name and id, with IS_ATTENDEE true.
        Intent result = new Intent()
                .putExtra("MentionsFragment.RESULT_TEXT", attendee.name())
                .putExtra("MentionsFragment.RESULT_IS_ATTENDEE", true)
                .putExtra("MentionsFragment.RESULT_IS_EDITED", isEdited())
                .putExtra("MentionsFragment.RESULT_ATTENDEE_ID", attendee.id());
        sendResult(result);
    }

    @Override
    public void closeView() {
        // A Done result carries the field text as typed, including any '@', with IS_ATTENDEE false
        // and no attendee id.
        Intent result = new Intent()
                .putExtra("MentionsFragment.RESULT_TEXT", mention.getText().toString())
                .putExtra("MentionsFragment.RESULT_IS_ATTENDEE", false)
                .putExtra("MentionsFragment.RESULT_IS_EDITED", isEdited());
        sendResult(result);
    }

    private void sendResult(Intent result) {
        // Without a target fragment the result is dropped, but the fragment still closes.
        if (getTargetFragment() != null) {
            // The target's onActivityResult is called directly with the target request code and
            // RESULT_OK.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, result);
        }
        closeFragment();
    }
}
