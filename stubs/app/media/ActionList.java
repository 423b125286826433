/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.IAction0;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions that run together: its Broadcaster invokes each, in the order they were added.
 */
public class ActionList {
    public final List<IAction0> actions = new ArrayList<>();
}
