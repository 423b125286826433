/*
 * Shows a recommended session with a bottom bar that offers to discard it. The bar is hidden when
 * the session was already bookmarked as the fragment was created. Discard opens a single-choice
 * list of reasons whose apply button starts disabled. Applying reports the chosen reason, shows a
 * feedback dialog for one second, and then finishes the activity with RESULT_OK and the session
 * id.
 */
package com.brivivel.android.app.fragments.schedule;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.fragments.schedule.listeners.DiscardReasonDialogCallback;
import app.fragments.schedule.listeners.ListSelectionEnabler;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.WrapContentDialog;

import rx.functions.Action1;

public class RecommendedSessionFragment extends BaseSessionFragment {

    @BindView(R.id.bottom_bar)
    public View vBottomBar;

    private Animator animator;
    private int bottomBarState;

    private MaterialDialog discardConfirmationDialog;
    private boolean wasBookmarkedOnStart = false;

    /**
     * The calling activity receives RESULT_OK, with the session id under the "discarded_session"
     * extra, and this activity finishes.
     */
    private void closeWithResult() {
        Intent data = new Intent();
        data.putExtra("discarded_session", sessionId);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_recommended_session;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is read once, after super.onCreate, so bookmarking the session later does not
        // change the bottom bar's visibility.
        wasBookmarkedOnStart = menuController.getSessionReminderController().isBookmarked(session);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        if (wasBookmarkedOnStart) {
            vBottomBar.setVisibility(View.GONE);
        } else {
            vBottomBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        super.setColors(colors);
        // After the base colours are applied, the navigation icon is replaced by a close icon
        // tinted in the foreground colour.
        toolbar.setNavigationIcon(Utils.tintedDrawable(getContext(), R.drawable.ic_close, colors.foreground()));
    }

    @OnClick(R.id.discard_button)
    public void onDiscardClick() {
        Context context = getContext();
        // Runs with the chosen reason. The reason's key goes into the report along with the
        // session id and the session's feature id.
        final Action1<RecommendedSessionDialogs.DiscardReason> onItemClick = discardReason -> {
            mKeenHelper.reportRecommendationsDiscard("schedule-session",
                    sessionId,
                    sessionId,
                    "schedule-session",
                    session.settings().featureId(),
                    discardReason.key);

            // discardConfirmationDialog is assigned at the end of onDiscardClick, so it is set
            // before any reason can be applied.
            discardConfirmationDialog.dismiss();

            final Dialog success = new WrapContentDialog(getContext(), R.layout.dialog_discard_recommendation_feedback);
            success.setCancelable(false);
            success.show();
            // The feedback dialog cannot be cancelled, so it stays up for the full 1000 ms before
            // it is dismissed and the screen closes.
            getView().postDelayed(() -> {
                success.dismiss();
                closeWithResult();
            }, 1000);
        };

        // Dialog listing the discard reasons, with apply and cancel buttons
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.discard_session_recommendation_question);
        RecommendedSessionDialogs.DiscardReason[] reasons = RecommendedSessionDialogs.DiscardReason.values();
        // Takes the first five DiscardReason values in declaration order, since the array has a
        // fixed size of five.
        String[] reasonTexts = new String[5];
        for (int i = 0; i < 5; i++) {
            reasonTexts[i] = context.getString(reasons[i].textRes);
        }
        builder.items(reasonTexts);
        // An index of -1 preselects nothing. alwaysCallSingleChoiceCallback makes the list
        // callback fire on each selection, not only when apply is pressed.
        builder.itemsCallbackSingleChoice(-1, ListSelectionEnabler.INSTANCE);
        builder.alwaysCallSingleChoiceCallback();
        builder.onPositive(new DiscardReasonDialogCallback(onItemClick));
        builder.positiveText(R.string.apply);
        MaterialDialog dialog = builder.negativeText(android.R.string.cancel).show();
        // Apply starts disabled, so it cannot be pressed while no reason is selected, unless
        // something enables it again.
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
        // The dialog is kept so the reason callback can dismiss it.
        discardConfirmationDialog = dialog;
    }
}
