/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;

/**
 * A source, sink or codec. q() is the renamed getIsDestroyed.
 */
public abstract class MediaElement {
    private boolean destroyed;

    public boolean q() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
