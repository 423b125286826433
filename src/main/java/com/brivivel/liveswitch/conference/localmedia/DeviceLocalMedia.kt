/*
 * Adapts the base local media to this device by handing out the sources supplied by its owner,
 * Opus, VP8 and VP9 encoders, an image converter pipe and Matroska file sinks. A null provider
 * makes the matching create method return null. It also passes true for that track to the base
 * constructor.
 */
package com.brivivel.liveswitch.conference.localmedia

import android.view.View
import app.media.BaseLocalMedia
import app.media.matroska.MatroskaAudioSink
import j.a.matroska.MatroskaVideoSink
import app.media.vp8.Vp8Encoder
import app.media.vp9.Vp9Encoder
import fm.liveswitch.AudioConfig
import fm.liveswitch.AudioEncoder
import fm.liveswitch.AudioFormat
import fm.liveswitch.AudioSink
import fm.liveswitch.AudioSource
import fm.liveswitch.VideoEncoder
import fm.liveswitch.VideoFormat
import fm.liveswitch.VideoPipe
import fm.liveswitch.VideoSink
import fm.liveswitch.VideoSource
import fm.liveswitch.ViewSink
import fm.liveswitch.opus.Encoder
import fm.liveswitch.yuv.ImageConverter
import java.util.Locale

internal class DeviceLocalMedia(
    private val microphoneSourceProvider: ((AudioConfig) -> AudioSource)?,
    private val cameraSourceProvider: (() -> VideoSource)?
) : BaseLocalMedia<View>(
    microphoneSourceProvider == null,
    cameraSourceProvider == null,
    null
) {
    init {
        // This runs after the constructor properties are assigned, so any create method reached
        // from initialize can read the providers.
        initialize()
    }

    override fun createVideoPipe(videoFormat: VideoFormat): VideoPipe {
        return ImageConverter(videoFormat)
    }

    override fun createAudioEncoder(audioConfig: AudioConfig): AudioEncoder {
        return Encoder(audioConfig)
    }

    override fun createVideoSink(videoFormat: VideoFormat): VideoSink {
        // The format name is lowercased with a fixed English locale so file names do not change
        // with the device language; a format named VP8 gives "<id>-local-video-vp8.mkv".
        return MatroskaVideoSink("${id}-local-video-${videoFormat.name.lowercase(Locale.ENGLISH)}.mkv")
    }

    override fun createVideoSource(): VideoSource? {
        return cameraSourceProvider?.invoke()
    }

    override fun createVp8Encoder(): VideoEncoder {
        return Vp8Encoder()
    }

    override fun createVp9Encoder(): VideoEncoder {
        return Vp9Encoder()
    }

    override fun createAudioSink(audioFormat: AudioFormat): AudioSink {
        return MatroskaAudioSink("${id}-local-audio-${audioFormat.name.lowercase(Locale.ENGLISH)}.mkv")
    }

    override fun createAudioSource(audioConfig: AudioConfig): AudioSource? {
        return microphoneSourceProvider?.invoke(audioConfig)
    }

    /**
     * Returns null, so this media supplies no view sink.
     */
    override fun createViewSink(): ViewSink<View>? {
        return null
    }

    override fun createScreenVideoEncoder(): VideoEncoder? {
        return null
    }
}
