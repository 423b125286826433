/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class StateMachine {
    public ConnectionState3 connectionState3;

    public StateMachine(ConnectionState3 connectionState3) {
        this.connectionState3 = connectionState3;
    }
    public int toIndex(Object value) { return 0; }
    public Object fromIndex(int value) { return null; }
}
