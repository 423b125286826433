/*
 * Forwards a click on a session row to the owning delegate's click listener, passing the session
 * captured at construction instead of the clicked view.
 */
package app.adapters.delegates.callbacks;

import android.view.View;

import com.brivivel.android.app.adapters.delegates.AbstractSessionDelegate;
import com.brivivel.android.app.adapters.delegates.BaseGuideDelegate;
import com.brivivel.android.app.model.features.items.Session;

public final class SessionClickListener implements View.OnClickListener {
  public SessionClickListener(AbstractSessionDelegate delegate, Session session) {
    this.delegate = delegate;
    this.session = session;
  }
  @Override public final void onClick(View view) {
    // Widening to BaseGuideDelegate reaches its clickListener field, so sessions go through the
    // same listener as other guide items.
    BaseGuideDelegate guideDelegate = delegate;
    guideDelegate.clickListener.call(session);
  }
  public final AbstractSessionDelegate delegate;
  public final Session session;
}
