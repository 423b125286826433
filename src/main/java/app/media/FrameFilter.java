/*
 * Frame filter whose two processing methods take a media kind flag, a timestamp, and frame data.
 */
package app.media;

public class FrameFilter {
    public FrameFilter() {}
    
    public boolean processFrame(boolean isVideo, long timestamp, RtpHeader header, DataBuffer input) {
        throw null;
    }
    
    public boolean processFrames(boolean isVideo, long timestamp, FrameEntry[] frames) {
        throw null;
    }
}
