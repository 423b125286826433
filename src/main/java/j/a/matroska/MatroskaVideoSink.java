/*
 * Records incoming video frames to a Matroska recorder while the sink is enabled. The recorder is
 * created on the first frame that arrives while enabled. It is closed on destroy, or by a
 * DisabledChangeHandler registered in the constructor when the sink becomes disabled. Every access
 * to the recorder is guarded by the shared lock, so frame writes and closing never overlap.
 */
package j.a.matroska;

import fm.liveswitch.ILog;
import fm.liveswitch.MediaFrame;
import fm.liveswitch.VideoSink;

import app.media.RecorderControlFrame;
import app.media.FormattedBuffer;
import app.media.NamedLog;
import app.media.AppLog;
import app.media.VideoFrameInfo;
import app.media.VideoMediaFrame;

import java.util.ArrayList;

public class MatroskaVideoSink extends VideoSink {

    public static ILog LOG;

    // Prevents multiple threads from interacting with MatroskaVideoSink at the same time.
    public Object lock = new Object();

    public String name;
    /**
     * Null until the first enabled frame and again after closeRecorder, so the next enabled frame
     * starts a new recorder.
     */
    public MatroskaVideoRecorder recorder;

    static {
        ILog defaultLog = AppLog.logger;
        LOG = new NamedLog(MatroskaVideoSink.class.getName());
    }

    public MatroskaVideoSink(String name) {
        super();
        new ArrayList<>();
        new ArrayList<>();
        this.name = name;

        // Closes the recorder as soon as the sink is disabled, not on the next frame.
        super.addOnDisabledChange(new DisabledChangeHandler(this));
    }

    @Override
    public String getLabel() { return "Matroska Video Sink"; }

    @Override
    public void doDestroy() {
        synchronized (lock) {
            if(recorder != null) {
                closeRecorder();
            }
        }
    }

    @Override
    public void doProcessFrame(MediaFrame mediaFrame, FormattedBuffer formatBuffer) {
        VideoMediaFrame precodedFrame = (VideoMediaFrame)mediaFrame;
        VideoFrameInfo info = (VideoFrameInfo)formatBuffer;

        // Frames that arrive while the sink is disabled are dropped without any message.
        synchronized (lock) {
            if(!getDisabled()) {
                if(recorder == null) {
                    recorder = new MatroskaVideoRecorder(name, super.getInputFormat());
                    recorder.start();
                    String filehash = recorder.filePath;
                }

                // A recorder that is not ready drops the frame and logs a message, but stays in
                // place for the next frame.
                if(recorder.ready) {
                    if (!recorder.writeFrame(info, precodedFrame.o)) {
                        // Writing the frame failed, so a control frame is raised.
                        raiseControlFrame(new RecorderControlFrame());
                    }
                } else {
                    LOG.q("Cannot record. Recorder is not ready.");
                }
            }
        }
    }

    /**
     * Finalizes the recording to disk and closes the file.
     */
    public final void closeRecorder() {
        // Callers must hold lock and have checked that recorder is non-null, because it is
        // dereferenced here without a check. finish runs before the writer is closed, and the
        // writer is nulled so a second close does nothing.
        MatroskaVideoRecorder recorder = this.recorder;
        if (recorder.writer != null) {
            recorder.finish();
            recorder.writer.close();
            recorder.writer = null;
            recorder.filePath = null;
        }
        this.recorder = null;
    }
}
