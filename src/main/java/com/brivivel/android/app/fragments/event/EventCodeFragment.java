/*
 * Runs a screen where the user types an event code, and sends the trimmed code with the screen's
 * navigation params to the presenter that each subclass supplies. The presenter is attached in
 * onStart and detached in onStop, and it answers through the View callbacks. A found event opens
 * the event card, and a verified code goes back to the activity as its result. An unknown code
 * shows the error text, and any other failure shows a generic alert.
 */
package com.brivivel.android.app.fragments.event;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.events.Event;
import com.brivivel.android.app.model.events.EventJoinResponse;
import com.brivivel.android.app.mvp.events.EventCodePresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.EventCardParams;
import com.brivivel.android.app.ui.navigation.params.FindEventParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;

import app.eventcard.listeners.EventCodeCloseListener;

/**
 * The screen where the user types an event code: it finds the code's event and shows its card, or,
 * for an event that asked for its code, checks in with the code and gives the check-in back.
 */
public abstract class EventCodeFragment extends BaseAppFragment implements ParametrizedFragment, AppStageInjectable,
        EventCodePresenter.View {

    @BindView(R.id.close_button) public View closeButton;
    @BindView(R.id.event_code_edit_text) public EditText codeEditText;
    @BindView(R.id.event_code_submit_button) public View submitButton;
    @BindView(R.id.event_code_error) public TextView errorView;

    private FindEventParams params;

    /** The presenter that takes the typed code. */
    public abstract EventCodePresenter presenter();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_event_code;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The params are read once here and then reused for every submit.
        params = getContentParams(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        closeButton.setOnClickListener(new EventCodeCloseListener(this));
        submitButton.setOnClickListener(v -> {
            // The error text is hidden before each attempt, so it shows again only if
            // onEventNotFound is called for this one.
            errorView.setVisibility(View.GONE);
            // Surrounding spaces are trimmed off. An empty field is still passed to the presenter
            // as an empty string.
            presenter().findEvent(params, codeEditText.getText().toString().trim());
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter().attachView(this);
    }

    @Override
    public void onStop() {
        // The detach comes before super.onStop and pairs with the attach in onStart.
        presenter().detachView();
        super.onStop();
    }

    @Override
    public void onEventFound(String code, Event event) {
        // The card is opened with both the event and the code it was found by, and then this
        // screen closes.
        contentSwitcher().switchContent(ContentTypes.EVENT_CARD, EventCardParams.forEventCode(event, code));
        closeFragment();
    }

    @Override
    public void onCodeVerified(EventJoinResponse joinResponse) {
        // The join response is returned as the activity's OK result, in the form built by
        // EventCardFragment.joinResult.
        getActivity().setResult(Activity.RESULT_OK, EventCardFragment.joinResult(joinResponse));
        closeFragment();
    }

    @Override
    public void onEventNotFound() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Throwable error) {
        // The throwable itself is not shown, so every failure gives the same unknown-error alert.
        Utils.showAlert(getActivity(), getString(R.string.unknown_error));
    }
}
