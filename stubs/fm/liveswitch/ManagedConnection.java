/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

import app.media.Connection;

public class ManagedConnection {
    public static ILog G;
    public void G() {}
    public app.media.Connection p;
    public final java.util.ArrayList e = new java.util.ArrayList();
    public void sendStats() {}
    public void b(String text, Exception ex) {}
    /** The connection that this one manages, as the negotiation handlers name it. */
    public app.media.Connection session;
}
