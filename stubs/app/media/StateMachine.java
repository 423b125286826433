/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.HashSet;

/**
 * A state machine: its state and the transitions it allows, each kept as the indexes of its two states.
 */
public abstract class StateMachine {
    private final HashSet<Long> transitions = new HashSet<>();
    public Object state;

    public StateMachine(Object initialState) {
        this.state = initialState;
    }

    public abstract int toIndex(Object value);

    public abstract Object fromIndex(int value);

    public void addTransition(Object from, Object to) {
        transitions.add(((long) toIndex(from) << 32) | toIndex(to));
    }
}
