/*
 * Rx predicate that keeps a sponsor only if its sponsored sessions include the fragment's current
 * session.
 */
package app.fragments.schedule.listeners;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Utils;

import rx.functions.Func1;

public final class SponsorSessionFilter implements Func1 {
    public final BaseSessionFragment fragment;

    public SponsorSessionFilter(BaseSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object sponsor) {
        // A null session list becomes empty, so such a sponsor is dropped; the fragment's session
        // is read at each call and matched with equals.
        return Utils.emptyIfNull(((Sponsor) sponsor).sponsoredSessions()).contains(fragment.session);
    }
}
