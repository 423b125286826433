/*
 * Stand-in for the LiveSwitch SDK (fm.liveswitch; its vendored copy stands renamed in app.media), a vendor
 * media SDK that no registry serves. It is a media server and device engine, so this only lets the
 * project's code run: no media flows. Members the code calls by a renamed name keep that name here.
 */
package app.media;

import java.util.UUID;

import fm.liveswitch.AudioConfig;
import fm.liveswitch.AudioEncoder;
import fm.liveswitch.AudioFormat;
import fm.liveswitch.AudioSink;
import fm.liveswitch.AudioSource;
import fm.liveswitch.VideoEncoder;
import fm.liveswitch.VideoFormat;
import fm.liveswitch.VideoPipe;
import fm.liveswitch.VideoSink;
import fm.liveswitch.VideoSource;
import fm.liveswitch.ViewSink;

/**
 * The local media: initialize() builds its audio and video sources through the create methods (the
 * encoders, pipes and recording sinks are never needed, as nothing is encoded here).
 */
public abstract class BaseLocalMedia<TView> {
    private final String id = UUID.randomUUID().toString();
    private final boolean audioDisabled;
    private final boolean videoDisabled;
    private AudioSource audioSource;
    private VideoSource videoSource;
    private boolean audioMuted;
    private boolean videoMuted;

    protected BaseLocalMedia(boolean disableAudio, boolean disableVideo, Object aecContext) {
        this.audioDisabled = disableAudio;
        this.videoDisabled = disableVideo;
    }

    public String getId() { return id; }
    public boolean getAudioDisabled() { return audioDisabled; }
    public boolean getVideoDisabled() { return videoDisabled; }
    public boolean getAudioMuted() { return audioMuted; }
    public void setAudioMuted(boolean muted) { this.audioMuted = muted; }
    public boolean getVideoMuted() { return videoMuted; }
    public void setVideoMuted(boolean muted) { this.videoMuted = muted; }
    public AudioSource getAudioSource() { return audioSource; }
    public VideoSource getVideoSource() { return videoSource; }

    protected boolean initialize() {
        if (!audioDisabled) {
            audioSource = createAudioSource(new AudioConfig(48000, 2));
        }
        if (!videoDisabled) {
            videoSource = createVideoSource();
        }
        return true;
    }

    protected abstract VideoPipe createVideoPipe(VideoFormat format);
    protected abstract AudioEncoder createAudioEncoder(AudioConfig config);
    protected abstract VideoSink createVideoSink(VideoFormat format);
    protected abstract VideoSource createVideoSource();
    protected abstract VideoEncoder createVp8Encoder();
    protected abstract VideoEncoder createVp9Encoder();
    protected abstract AudioSink createAudioSink(AudioFormat format);
    protected abstract AudioSource createAudioSource(AudioConfig config);
    protected abstract ViewSink<TView> createViewSink();
    protected abstract VideoEncoder createScreenVideoEncoder();
}
