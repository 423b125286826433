/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

/**
 * What the RTP receiver reports a stream's ids to once a packet's header extensions name them; it calls it
 * as a FormatRegistry.
 */
public interface CallbackTarget {
}
