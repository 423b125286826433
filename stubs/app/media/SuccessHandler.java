/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction1;

/**
 * Once the local description is applied, its offer message is sent through the session; a failed
 * send is logged as the offer's failure.
 */
public class SuccessHandler implements IAction1<SessionDescription> {
    public final NegotiationHandler context;

    public SuccessHandler(NegotiationHandler context) {
        this.context = context;
    }

    @Override
    public void invoke(SessionDescription description) {
        SessionManager2 sessionManager = this.context.context.sessionManager;
        sessionManager.send(sessionManager.createOfferMessage(description)).fail(new OfferErrorHandler(this.context));
    }
}
