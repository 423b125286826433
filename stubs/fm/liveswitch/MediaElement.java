/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch;


import app.media.Action;
import app.media.FormattedBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * A source, sink or codec. q() is the renamed getIsDestroyed. No element is linked to another here, so
 * a raised frame or control frame reaches none.
 */
public abstract class MediaElement {
    private boolean destroyed;
    private boolean disabled;
    private final List<Action> onDisabledChange = new ArrayList<>();

    public boolean q() {
        return destroyed;
    }

    public void destroy() {
        if (!destroyed) {
            destroyed = true;
            doDestroy();
        }
    }

    public void doDestroy() {
    }

    public String getLabel() {
        return getClass().getSimpleName();
    }

    public boolean getDisabled() {
        return disabled;
    }

    public void addOnDisabledChange(Action action) {
        onDisabledChange.add(action);
    }

    public void doProcessFrame(MediaFrame frame, FormattedBuffer buffer) {
    }

    public void raiseFrame(MediaFrame frame) {
    }

    public void raiseControlFrame(MediaControlFrame frame) {
    }
}
