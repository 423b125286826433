/*
 * Error handler for the speakers load: whatever error arrives, it hides the fragment's speakers
 * layout.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;

import rx.functions.Action1;

public final class HideSpeakersErrorAction implements Action1 {
    public final BaseSessionFragment fragment;

    @Override
    public final void call(Object obj) {
        Throwable error = (Throwable) obj;
        // GONE rather than INVISIBLE, so the layout takes up no space after a failure.
        fragment.mSpeakersLayout.setVisibility(View.GONE);
    }

    public HideSpeakersErrorAction(BaseSessionFragment baseSessionFragment) {
        this.fragment = baseSessionFragment;
    }
}
