/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import fm.liveswitch.Error;

public class DataTransport {
    public DataTransportState state;
    public fm.liveswitch.Error error;
    public final java.util.ArrayList listeners = new java.util.ArrayList();
    public void addStateHandler(DataTransportStateHandler dataTransportStateHandler) {}
    public void start(boolean booleanValue, boolean booleanValue2) {}
}
