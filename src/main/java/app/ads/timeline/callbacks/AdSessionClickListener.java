/*
 * Handles a tap on an ad that points to a session. It sends two analytics reports through the view
 * holder's helper and then switches the activity to the session screen. All four references are
 * captured when the listener is built and used unchanged on each tap.
 */
package app.ads.timeline.callbacks;

import android.view.View;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

public final class AdSessionClickListener implements View.OnClickListener {
    public final AdsViewHolder viewHolder;
    public final Advertisement advertisement;
    public final Session session;
    public final BaseAppActivity activity;

    public AdSessionClickListener(AdsViewHolder viewHolder,
                                  Advertisement advertisement,
                                  Session session,
                                  BaseAppActivity activity) {
        this.viewHolder = viewHolder;
        this.advertisement = advertisement;
        this.session = session;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both reports go out before navigation, so they are sent before the screen changes.
        viewHolder.keenHelper.reportAdsAction(advertisement);
        // Links the session's feature id, type and id to the advertisement id, using the literal
        // source tag "ad".
        viewHolder.keenHelper.reportObjectDetails(session.settings().featureId(), session.type(),
                session.id(), advertisement.id(), "ad");
        // Navigation runs last and builds its parameters from the same session object the report
        // used.
        activity.contentSwitcher()
                .switchContent(ContentTypes.SESSION, SessionParams.create(session));
    }
}
