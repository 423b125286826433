/*
 * Rx error callback for a session fragment: whatever error arrives, the fragment's sponsors layout
 * is hidden, and the throwable itself is neither read nor logged.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;

import rx.functions.Action1;

public final class HideSponsorsOnError implements Action1 {
    public final BaseSessionFragment fragment;

    public HideSponsorsOnError(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object throwable) {
        // GONE, so the hidden layout also gives up its space.
        fragment.sponsorsLayout.setVisibility(View.GONE);
    }
}
