/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package j.a.matroska;

import app.media.Recorder;

/**
 * The Matroska audio recording sink: disabling it stops the recording. No audio reaches it here, so
 * nothing starts a recorder.
 */
public class AudioSink extends fm.liveswitch.AudioSink {
    public final Object lock = new Object();
    public Recorder recorder;

    public AudioSink() {
        addOnDisabledChange(new AudioSinkDisabledHandler(this));
    }

    public void stopRecording() {
        if (recorder.writer != null) {
            recorder.writer.close();
            recorder.writer = null;
        }
        recorder = null;
    }
}
