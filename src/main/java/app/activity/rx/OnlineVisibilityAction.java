/*
 * Shows the given view while offline and hides it while online, driven by each Boolean the stream
 * emits.
 */
package app.activity.rx;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;

import rx.functions.Action1;

import timber.log.Timber;

public final class OnlineVisibilityAction implements Action1 {

    public final BaseAppActivity activity;
    public final View view;

    public OnlineVisibilityAction(BaseAppActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void call(Object o) {
        Boolean isOnline = (Boolean) o;

        Timber.d("isOnline = %b, class = %s", new Object[]{isOnline, activity.getClass().getSimpleName()});
        // Online gives GONE, so the view takes no layout space; offline gives VISIBLE.
        view.setVisibility(isOnline ? View.GONE : View.VISIBLE);
    }
}
