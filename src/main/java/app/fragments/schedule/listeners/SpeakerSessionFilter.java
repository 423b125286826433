/*
 * Rx predicate that keeps a speaker only if its schedule sessions include the fragment's current
 * session.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SpeakerSessionFilter implements Func1 {
    public final BaseSessionFragment fragment;

    public SpeakerSessionFilter(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object speaker) {
        // A null session list becomes empty, so such a speaker is dropped; the fragment's session
        // is read at each call and matched with equals.
        return Utils.emptyIfNull(((Speaker) speaker).scheduleSessions()).contains(fragment.session);
    }
}
