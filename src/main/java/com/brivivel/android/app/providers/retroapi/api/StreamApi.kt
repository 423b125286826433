/*
 * Declares stream-related remote calls, each returning an RxJava 1 Single that yields one value or
 * an error.
 */
package com.brivivel.android.app.providers.retroapi.api

import com.brivivel.android.app.model.stream.HLSStream
import com.brivivel.android.app.model.stream.StreamRecording
import com.brivivel.android.app.model.stream.ZoomJWTToken
import com.brivivel.android.app.providers.retroapi.RPC
import rx.Single

internal interface StreamApi {

    @RPC("broadcast.getAttendeeStream")
    fun getHLSStreamStatus(sessionId: String): Single<HLSStream>

    @RPC("vod.fetchScheduleSessionRecording")
    fun getStreamRecording(sessionId: String): Single<StreamRecording>

    /**
     * Takes no parameters, unlike the two session-id lookups above.
     */
    @RPC("settings.fetchZoomToken")
    fun fetchZoomToken(): Single<ZoomJWTToken>
}
