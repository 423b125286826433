/*
 * Click listener that reports a sponsor detail view and then switches the content to the sponsor
 * screen.
 */
package app.fragments.schedule.listeners;

import android.view.View;

import com.brivivel.android.app.fragments.schedule.BaseSessionFragment;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SponsorParams;

public final class SponsorClickListener implements View.OnClickListener {
    public final BaseSessionFragment fragment;
    public final Sponsor sponsor;

    @Override
    public final void onClick(View view) {
        // Reports the sponsor's feature id, type and id together with the hosting session's id and
        // the fixed label "object"; this runs before navigation.
        fragment.mKeenHelper.reportObjectDetails(sponsor.featureId(), sponsor.type(), sponsor.id(), fragment.sessionId, "object");
        // SponsorParams built from the same sponsor tells the content switcher which sponsor to
        // show.
        fragment.contentSwitcher().switchContent(ContentTypes.SPONSOR, SponsorParams.create(sponsor));
    }

    public SponsorClickListener(BaseSessionFragment baseSessionFragment, Sponsor sponsor) {
        this.fragment = baseSessionFragment;
        this.sponsor = sponsor;
    }
}
