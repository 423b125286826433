package app.ui.actions;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.conftgv0vh.R;

import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;

public final class AccessDeniedDialog implements l.b.a.e.d<Throwable> {

    public final BaseMainActivity activity;

    public AccessDeniedDialog(BaseMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows an access-denied dialog; pressing OK or any other dismissal finishes the activity.
     */
    @Override
    public void a(Throwable throwable) {
        BaseMainActivity a = this.activity;
        f.b.c.g_2.a builder = new f.b.c.g_2.a(a);
        builder.a(R.string.event_access_denied);
        builder.setPositiveButton(android.R.string.ok, new FinishOnClickListener(a));
        // finish the activity when the dialog is dismissed
        builder.a.m = new FinishOnDismissListener(a);
        f.b.c.g_2 dialog = builder.create();
        dialog.show();
        Action0 dismissAction = dialog::dismiss;
        // The dialog's dismiss is registered with the activity's pause subscriptions, and that
        // dismissal also finishes the activity.
        a.addPauseSubscription(BooleanSubscription.create(dismissAction));
    }
}
