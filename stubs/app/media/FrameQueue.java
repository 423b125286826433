/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;

/**
 * The frames waiting for playout, first in first out.
 */
public class FrameQueue {
    public final ArrayList items = new ArrayList();

    public void add(Object frame) {
        items.add(frame);
    }

    public Object remove() {
        return items.remove(0);
    }
}
