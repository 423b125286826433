/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media.matroska;

import j.a.matroska.AudioSink;

/**
 * The Matroska audio sink under the name the app's local media creates it by; it records into the named file.
 */
public class MatroskaAudioSink extends AudioSink {
    public final String name;

    public MatroskaAudioSink(String name) {
        this.name = name;
    }
}
