/*
 * Read-only shortcuts on UserMedia. Mute flags invert the tag's enabled flags, and mediaId falls
 * back to an empty string when absent.
 */
@file:JvmName("MediaManagerKt")

package com.brivivel.liveswitch.conference.media

val UserMedia.mediaId: String get() = upstreamInfo.n ?: ""
val UserMedia.isVideoMuted: Boolean get() = !upstreamTag.videoEnabled
val UserMedia.isAudioMuted: Boolean get() = !upstreamTag.audioEnabled
