/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package fm.liveswitch.android;

import android.content.Context;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioSource;

/**
 * The microphone. Nothing is recorded here.
 */
public class AudioRecordSource extends AudioSource {
    public AudioRecordSource(Context context, AudioConfig config) {
    }
}
