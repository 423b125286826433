/*
 * Bridges an email verification presenter to on-screen dialogs. attach stores the context and a
 * progress callback, then registers this object as the presenter's view, after which the presenter
 * drives it through the view callbacks. Progress callbacks are forwarded to the host. Each outcome
 * opens a dialog that outside touches cannot dismiss, and its buttons either ask the presenter to
 * resend the email or end the flow. Ending the flow refreshes the user status through the
 * presenter and then runs the optional finish action. The dialog callbacks use the context, so
 * they rely on running between attach and detach.
 */
package com.brivivel.android.app.utils.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.mvp.settings.EmailVerificationPresenter;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.dialog.MaterialDialogHelper;

import androidx.core.content.ContextCompat;

import rx.functions.Action0;
import rx.functions.Action1;

public class EmailVerificationHelper implements EmailVerificationPresenter.View {

    /**
     * Plain prefix match on the full string form. Scheme and host must match exactly, and any path
     * or query after the prefix still counts. The web address is the system property
     * brivivel.web.url's where it is set (the stand-in server's).
     */
    public static boolean isVerificationUri(Uri uri) {
        String identifier = System.getProperty("brivivel.web.url", "https://app.example/") + "account/activate/";
        return uri.toString().startsWith(identifier);
    }

    /**
     * Performs verification and resending, and calls back into this object once attach has
     * registered it as the view.
     */
    private final EmailVerificationPresenter emailVerificationPresenter;
    /**
     * Set in attach and cleared in detach, and every dialog-building callback dereferences it.
     */
    private Context context;
    /**
     * Receives true to show progress and false to hide it; while null, progress changes are
     * ignored.
     */
    private Action1<Boolean> onShowProgressAction;
    /**
     * Set through onFinishAction rather than attach, and detach does not clear it.
     */
    private Action0 onVerificationFinishedAction;

    public EmailVerificationHelper(EmailVerificationPresenter presenter) {
        this.emailVerificationPresenter = presenter;
    }

    private void notifyShowProgress(boolean isShowing) {
        if (onShowProgressAction != null) {
            onShowProgressAction.call(isShowing);
        }
    }

    /**
     * The user status is refreshed even when no finish action is registered.
     */
    private void notifyVerificationFinished() {
        emailVerificationPresenter.updateUserStatus();
        if (onVerificationFinishedAction != null) {
            onVerificationFinishedAction.call();
        }
    }

    /**
     * Context and listener are stored before the view is registered, so they are in place for any
     * presenter callback.
     */
    public void attach(Context context, Action1<Boolean> onShowProgressAction) {
        this.context = context;
        this.onShowProgressAction = onShowProgressAction;
        emailVerificationPresenter.attachView(this);
    }

    public void detach() {
        // The view is unregistered first, then the host is told to hide progress before its
        // listener is dropped.
        emailVerificationPresenter.detachView();
        notifyShowProgress(false);
        onShowProgressAction = null;
        context = null;
    }

    @Override
    public void hideVerificationProgress() {
        notifyShowProgress(false);
    }

    @Override
    public void onEmailVerificationError(boolean retry) {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
        dialog.canceledOnTouchOutside(false);
        dialog.title(R.string.something_went_wrong);
        dialog.content(R.string.email_not_verified);

        // With retry, Cancel ends the flow and Resend asks the presenter to send again; without
        // it, a single Close button ends the flow.
        if (retry) {
            MaterialDialog.Builder retryDialog = dialog.negativeText(android.R.string.cancel);
            retryDialog.positiveText(R.string.resend_email);
            retryDialog.onNegative((materialDialog, dialogAction) -> notifyVerificationFinished());
            retryDialog.onPositive((materialDialog, dialogAction) -> {
                emailVerificationPresenter.resendVerificationEmail();
                // The resend path does not end the flow here; the email-sent or sent-failed dialog
                // that follows has buttons that end it.
                materialDialog.cancel();
            });
        } else {
            dialog.positiveText(R.string.close);
            dialog.onPositive((materialDialog, dialogAction) -> notifyVerificationFinished());
        }

        dialog.show();
    }

    @Override
    public void onEmailVerified() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
        dialog.canceledOnTouchOutside(false);
        dialog.title(R.string.email_verified);
        dialog.positiveText(R.string.close);
        dialog.onPositive((materialDialog, dialogAction) -> notifyVerificationFinished());
        dialog.show();
    }

    public void onFinishAction(Action0 onVerificationFinishedAction) {
        this.onVerificationFinishedAction = onVerificationFinishedAction;
    }

    @Override
    public void onVerificationEmailSent(String email) {
        String emailMessage = context.getString(R.string.email_confirmation_text, email);
        // The email address inside the formatted message gets bold and colour spans so it stands
        // out.
        Spannable styledEmailMessage = Utils.textSpan(emailMessage, email, new StyleSpan(Typeface.BOLD));
        Utils.textSpan(styledEmailMessage, email, new ForegroundColorSpan(ContextCompat.getColor(context, R.color.darth_vader)));

        MaterialDialogHelper.buildDialogWithImage(context)
                .title(R.string.email_confirmation_resend_caption)
                .iconRes(R.drawable.resend_verification_email)
                .content(styledEmailMessage)
                .canceledOnTouchOutside(false)
                .negativeText(android.R.string.cancel)
                .positiveText(R.string.open_mail)
                .onPositive((materialDialog, dialogAction) -> IntentUtils.openMailClient(context))
                .onAny((materialDialog, dialogAction) -> notifyVerificationFinished())
                .show();
    }

    @Override
    public void onVerificationEmailSentFailed() {
        MaterialDialogHelper.buildDialogWithImage(context)
                .title(R.string.email_confirmation_error_caption)
                .iconRes(R.drawable.resend_verification_email_error)
                .content(R.string.email_confirmation_error_text)
                .canceledOnTouchOutside(false)
                .negativeText(android.R.string.cancel)
                .onNegative((materialDialog, dialogAction) -> notifyVerificationFinished())
                .positiveText(R.string.try_again)
                .onPositive((materialDialog, dialogAction) -> {
                            // Try again resends through the presenter and closes without ending
                            // the flow, leaving that to the next result dialog.
                            emailVerificationPresenter.resendVerificationEmail();
                            materialDialog.cancel();
                        }
                )
                .show();
    }

    @Override
    public void onVerificationLinkExpired() {
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(context);
        dialog.canceledOnTouchOutside(false);
        dialog.title(R.string.email_verification_link_expired);
        // negativeText returns the same builder, so resendDialog and dialog configure one dialog.
        MaterialDialog.Builder resendDialog = dialog.negativeText(android.R.string.cancel);
        resendDialog.positiveText(R.string.resend_email);
        resendDialog.onPositive((materialDialog, dialogAction) -> {
            emailVerificationPresenter.resendVerificationEmail();
            materialDialog.cancel();
        });
        resendDialog.onNegative((materialDialog, dialogAction) -> notifyVerificationFinished());
        resendDialog.show();
    }

    public void resendVerificationEmail() {
        emailVerificationPresenter.resendVerificationEmail();
    }

    public void resendVerificationTo(String email) {
        emailVerificationPresenter.resendVerificationTo(email);
    }

    @Override
    public void showVerificationProgress() {
        notifyShowProgress(true);
    }

    public void verifyEmail(Uri uri) {
        // The full link string is passed on unparsed; isVerificationUri can check it first.
        emailVerificationPresenter.verifyEmail(uri.toString());
    }
}
