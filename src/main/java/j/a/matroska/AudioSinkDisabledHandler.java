/*
 * Stops the AudioSink's recording when the sink reports itself disabled and still has a recorder.
 * The recorder check and the stop both run while holding the sink's lock.
 */
package j.a.matroska;

import app.media.Action;

public class AudioSinkDisabledHandler implements Action {

    public final AudioSink sink;

    public AudioSinkDisabledHandler(final AudioSink sink) {
        this.sink = sink;
    }

    @Override
    public void invoke() {
        AudioSink sink = this.sink;
        if (sink.getDisabled()) {
            synchronized (sink.lock) {
                if (sink.recorder != null) {
                    sink.stopRecording();
                }
            }
        }
    }

    @Override
    public String getId() {
        return "fm.liveswitch.matroska.AudioSink.audioSink_OnDisabledChange";
    }

}
