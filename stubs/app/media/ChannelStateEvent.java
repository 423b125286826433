/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * A change of a channel's state, as the channel raised it.
 */
public class ChannelStateEvent {
    public String id;
    public String kind;
    public long timestamp;
    public ChannelState state;
}
