/*
 * Opens a session tapped on the speaker details screen: it reports the session's feature id, type
 * and id with label "object" through mKeenHelper, then switches content to SESSION with params
 * built from the session.
 */
package app.guide.handlers;

import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionParams;

import rx.functions.Action1;

public final class SpeakerSessionClickAction implements Action1<Session> {
  public final SpeakerDetailsFragment fragment;

  public SpeakerSessionClickAction(SpeakerDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Session session) {
    // The session id is passed in both id positions of the report.
    fragment.mKeenHelper.reportObjectDetails(
        session.settings().featureId(), session.type(), session.id(), session.id(), "object");
    fragment.contentSwitcher().switchContent(ContentTypes.SESSION, SessionParams.create(session));
  }
}
