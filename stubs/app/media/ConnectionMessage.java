/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

public class ConnectionMessage {
    public ActiveWorkHandler activeWorkHandler;
    public int intValue;
    public int intValue2;
    public int intValue3;
    public int intValue4;

    public ConnectionMessage(ActiveWorkHandler activeWorkHandler, int intValue, int intValue2, int intValue3, int intValue4) {
        this.activeWorkHandler = activeWorkHandler;
        this.intValue = intValue;
        this.intValue2 = intValue2;
        this.intValue3 = intValue3;
        this.intValue4 = intValue4;
    }
}
