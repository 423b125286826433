/*
 * Starts a stream through StreamPlayerHelper, then sends the app's stream-end broadcast. It
 * expects the player to be cleared and StreamEnded to be the latest event. Each idleMainLooper
 * runs the main-thread work queued by the step before it, so the values can be read right after.
 */
package com.brivivel.player

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * A live stream that reaches its scheduled end is stopped, and its screens are told it ended.
 */
@RunWith(RobolectricTestRunner::class)
class StreamEndTest {

    @Test
    fun theScheduledEndStopsThePlayerAndTellsTheStreamEnded() {
        val context = RuntimeEnvironment.getApplication()
        StreamPlayerHelper.initialize(context)
        StreamPlayerHelper.start(StreamInfo("s1", "file:///android_asset/none.m3u8", true))
        ShadowLooper.idleMainLooper()
        assertEquals("s1", StreamPlayerHelper.stateChannel.value.streamInfo?.id)

        // The action comes from the app's string resource, so the test sends whatever action that
        // resource defines.
        context.sendBroadcast(Intent(context.getString(R.string.stream_end_action)))
        ShadowLooper.idleMainLooper()

        assertNull(StreamPlayerHelper.player)
        assertEquals(StreamEvent.StreamEnded, StreamPlayerHelper.eventsChannel.value)
    }
}
