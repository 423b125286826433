/*
 * Reacts to an error by showing an access-denied alert whose OK button and whose dismissal both
 * finish the activity. The dialog's dismiss is wrapped in a subscription handed to
 * addPauseSubscription; when that subscription is unsubscribed, the dialog closes and the dismiss
 * listener finishes the activity.
 */
package app.ui.actions;

import androidx.appcompat.app.AlertDialog;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.conftgv0vh.R;

import io.reactivex.rxjava3.functions.Consumer;

import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public final class AccessDeniedDialog implements Consumer<Throwable> {

    public final BaseMainActivity activity;

    public AccessDeniedDialog(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable is not inspected, so every error shows the same message.
        BaseMainActivity a = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(a);
        builder.setMessage(R.string.event_access_denied);
        builder.setPositiveButton(android.R.string.ok, new FinishOnClickListener(a));
        // finish the activity when the dialog is dismissed
        builder.setOnDismissListener(new FinishOnDismissListener(a));
        AlertDialog dialog = builder.create();
        dialog.show();
        Action0 dismissAction = dialog::dismiss;
        // BooleanSubscription runs the dismiss action once, when it is unsubscribed.
        a.addPauseSubscription(BooleanSubscription.create(dismissAction));
    }
}
