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
