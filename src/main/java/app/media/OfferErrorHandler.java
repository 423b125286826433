/*
 * Error callback that logs an exception as a failure to send an offer, tagged with the session id
 * reached through the negotiation handler's context chain.
 */
package app.media;

import fm.liveswitch.IAction1;

public class OfferErrorHandler implements IAction1 {

	public final NegotiationHandler context;

	public OfferErrorHandler(final NegotiationHandler context) {
		this.context = context;
	}

	@Override
	public void invoke(final Object ex2) {
		final Exception ex = (Exception) ex2;
		SessionManager2.LOG.error(context.context.outer.session.id, "Could not send offer message.",
				ex);
	}
	
	
}
