/*
 * A remote media pipeline built on ss<FrameLayout>. The constructor passes it the negated track
 * flags and initializes the audio track in init. Its overrides supply concrete parts: a voice-call
 * audio sink, an Opus audio decoder, VP8 and VP9 video decoders, a YUV image converter, and an
 * OpenGL view sink whose scaling depends on cropVideo. getView also fixes the z-order of the GL
 * surface for layering inside layouts.
 */
package com.brivivel.liveswitch.conference.media

import android.content.Context
import android.opengl.GLSurfaceView
import android.widget.FrameLayout

import fm.liveswitch.AudioConfig
import fm.liveswitch.AudioFormat
import fm.liveswitch.AudioSink
import fm.liveswitch.IAction1
import fm.liveswitch.RtcAudioTrackConfig
import fm.liveswitch.VideoFormat
import fm.liveswitch.ViewSink
import fm.liveswitch.opus.Decoder
import fm.liveswitch.yuv.ImageConverter

import app.media.ss
import app.media.ScaleMode
import fm.liveswitch.android.OpenGLSink

/**
 * The flags reach the superclass inverted; for example, prepareSharedScreenMedia's (hasVideo=true,
 * hasAudio=false) becomes (true, false) after the swap and negation.
 */
class RemoteMedia(hasVideo: Boolean, hasAudio: Boolean, private val context: Context, private val cropVideo: Boolean) :
    ss<FrameLayout>(!hasAudio, !hasVideo, null) {

    init {
        val audioTrackConfig = RtcAudioTrackConfig()
        audioTrackConfig.c = true
        audioTrackConfig.b = true
        audioTrackConfig.a = true
        // Runs after the superclass constructor, using the config with its three flags all set.
        initialize(audioTrackConfig, null)
    }

    override fun a0(audioFormat: AudioFormat): AudioSink? {
        return null
    }

    override fun b0(audioConfig: AudioConfig): AudioSink {
        return MainAudioTrackSink(audioConfig)
    }

    override fun c0(): fm.liveswitch.VideoDecoder? {
        return null
    }

    override fun d0(videoFormat: VideoFormat): fm.liveswitch.VideoPipe {
        return ImageConverter(videoFormat)
    }

    override fun e0(audioConfig: AudioConfig): fm.liveswitch.AudioDecoder {
        return Decoder(audioConfig)
    }

    override fun f0(videoFormat: VideoFormat): fm.liveswitch.VideoSink? {
        return null
    }

    override fun g0(): ViewSink<FrameLayout> {
        // Participant media from MediaManager gets Cover, while shared-screen media gets Contain.
        val scaleMode = if (cropVideo) ScaleMode.Cover else ScaleMode.Contain
        return OpenGLSink(context, scaleMode)
    }

    override fun h0(): fm.liveswitch.VideoDecoder {
        return fm.liveswitch.vp8.Decoder()
    }

    override fun i0(): fm.liveswitch.VideoDecoder {
        return fm.liveswitch.vp9.Decoder()
    }

    /**
     * Only a GLSurfaceView in the first child slot is adjusted. Clearing on-top and setting the
     * media-overlay flag lets the caller stack this surface above another video surface without
     * covering the window's views.
     */
    fun getView(zOrderMediaOverlay: Boolean): FrameLayout? {
        val view: FrameLayout? = getView()
        view?.let {
            val child = it.getChildAt(0)
            if (child is GLSurfaceView) {
                child.setZOrderOnTop(false)
                child.setZOrderMediaOverlay(zOrderMediaOverlay)
            }
        }
        return view
    }

    /**
     * A fun interface, so a Double-taking lambda or ClientLevelListener can serve as a level
     * callback.
     */
    fun interface LevelListener: IAction1<Double>
}
