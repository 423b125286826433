/*
 * Takes a negotiated description and checks its type and SDP through SessionManager2.assert1. It
 * then prepares and applies the description on the owner's session manager. The outcome goes to
 * success and error handlers that are bound to this handler.
 */
package app.media;

import fm.liveswitch.IAction1;

public class NegotiationHandler implements IAction1 {
   public final SessionManagerOwner context;

   public NegotiationHandler(SessionManagerOwner owner) {
      this.context = owner;
   }

   @Override
   public void invoke(Object value) {
      NegotiatedDescription offer = (NegotiatedDescription)value;
      SessionManager2.assert1(offer.description.getType());
      SessionManager2.assert1(offer.description.getSdp());
      this.context.sessionManager.applyDescription(this.context.sessionManager.prepareDescription(offer)).then(new SuccessHandler(this), new OfferErrorHandler(this));
   }
}
