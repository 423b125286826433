package j.a.matroska;

import app.media.Action;

/**
 * Invoked when `disabled` changes. If the sink is now disabled and has a recorder, the recorder is closed.
 */
public class DisabledChangeHandler implements Action {

    public final MatroskaVideoSink sink;

    public DisabledChangeHandler(MatroskaVideoSink sink) {
        this.sink = sink;
    }

    @Override
    public void invoke() {
        if(sink.getDisabled()) {
            // The disabled state is read outside the lock, so the recorder is checked again under
            // it. Re-enabling does nothing here; the next frame opens a new recorder.
            synchronized (sink.lock) {
                if(sink.recorder != null) {
                    sink.closeRecorder();
                }
            }
        }
    }

    @Override
    public String getId() {
        return "fm.liveswitch.matroska.VideoSink.videoSink_OnDisabledChange";
    }
}
