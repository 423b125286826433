/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.ArrayList;
import java.util.List;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioDecoder;
import fm.liveswitch.AudioFormat;
import fm.liveswitch.AudioSink;
import fm.liveswitch.IAction1;
import fm.liveswitch.RtcAudioTrackConfig;
import fm.liveswitch.VideoDecoder;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.VideoPipe;
import fm.liveswitch.VideoSink;
import fm.liveswitch.ViewSink;

/**
 * The remote media (the SDK's RtcRemoteMedia, renamed): initialize() builds its audio sink (b0) and
 * its view sink (g0); a0 and c0 to i0 are the renamed create methods of the recording sinks, pipes
 * and decoders, never needed here. Audio levels are reported to the listeners as they are raised.
 */
public abstract class ss<TView> {
    public static final class AudioTrack {
        private final AudioSink sink;

        AudioTrack(AudioSink sink) {
            this.sink = sink;
        }

        @SuppressWarnings("unchecked")
        public <T extends AudioSink> T r() {
            return (T) sink;
        }
    }

    private final boolean audioDisabled;
    private final boolean videoDisabled;
    private AudioTrack audioTrack;
    private ViewSink<TView> viewSink;
    private final List<IAction1<Double>> onAudioLevel = new ArrayList<>();
    private boolean destroyed;

    protected ss(boolean disableAudio, boolean disableVideo, Object aecContext) {
        this.audioDisabled = disableAudio;
        this.videoDisabled = disableVideo;
    }

    protected boolean initialize(RtcAudioTrackConfig audioTrackConfig, Object videoTrackConfig) {
        if (!audioDisabled) {
            audioTrack = new AudioTrack(b0(new AudioConfig(48000, 2)));
        }
        if (!videoDisabled) {
            viewSink = g0();
        }
        return true;
    }

    public AudioTrack getAudioTrack() { return audioTrack; }

    public TView getView() {
        return viewSink == null ? null : viewSink.getView();
    }

    public void addOnAudioLevel(IAction1<Double> listener) { onAudioLevel.add(listener); }

    public void removeOnAudioLevel(IAction1<Double> listener) { onAudioLevel.remove(listener); }

    public void raiseAudioLevel(double level) {
        for (IAction1<Double> listener : new ArrayList<>(onAudioLevel)) listener.invoke(level);
    }

    public boolean getIsDestroyed() { return destroyed; }

    public void destroy() {
        destroyed = true;
        if (audioTrack != null) audioTrack.sink.destroy();
        if (viewSink != null) viewSink.destroy();
    }

    protected abstract AudioSink a0(AudioFormat format);
    protected abstract AudioSink b0(AudioConfig config);
    protected abstract VideoDecoder c0();
    protected abstract VideoPipe d0(VideoFormat format);
    protected abstract AudioDecoder e0(AudioConfig config);
    protected abstract VideoSink f0(VideoFormat format);
    protected abstract ViewSink<TView> g0();
    protected abstract VideoDecoder h0();
    protected abstract VideoDecoder i0();
}
