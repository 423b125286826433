/*
 * Exercises ZoomHelper and ZoomStateManager under Robolectric with a notification provider that
 * does no real notification work. The first test initializes the helper and joins a meeting while
 * receiver export flags are checked. It then sends the stream-end broadcast and expects
 * MeetingFinished as the latest event and the room back to a plain Main. The second test feeds a
 * ZoomStateManager, built on its own conflated channels, a connecting status and then a room, and
 * expects the state to keep both.
 */
package com.brivivel.zoom

import android.content.Intent
import kotlinx.coroutines.channels.ConflatedBroadcastChannel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import us.zoom.sdk.MeetingStatus

/**
 * A Zoom session that reaches its scheduled end is left, and its screens are told it finished.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingEndTest {

    /**
     * Zero resource ids and an empty intent suffice here, because no notification is actually
     * shown.
     */
    private val notifications = object : ZoomNotificationHelper.Provider {
        override val channelId = "zoom"
        override val defaultTitleId = 0
        override val defaultDescriptionId = 0
        override val defaultIconId = 0
        override val defaultSmallIconId = 0
        override fun createIntent() = Intent()
        // a shown notification takes a moment to build
        override fun updateNotification() = Thread.sleep(50)
        override fun removeNotification() {}
    }

    @Test
    fun theScheduledEndLeavesTheMeetingAndTellsItFinished() {
        val context = RuntimeEnvironment.getApplication()
        ZoomHelper.initialize(context, notifications) { "jwt" }
        ShadowLooper.idleMainLooper()
        assertEquals(true, ZoomHelper.stateChannel.value.isSDKInitialized)

        // As on Android 14+, joining must not register the end receiver without an export flag.
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        // The property is cleared in finally, so a join that throws does not leave the check on
        // for later tests in the same JVM.
        try {
            ZoomHelper.join(ZoomMeeting.create("m1", "https://zoom.us/j/1", true))
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
        ShadowLooper.idleMainLooper()
        context.sendBroadcast(Intent(context.getString(R.string.stream_end_action)))
        ShadowLooper.idleMainLooper()

        // The cast reaches value, the latest event the conflated channel holds.
        val events = ZoomHelper.eventsChannel as ConflatedBroadcastChannel<ZoomMeetingEvent>
        assertEquals(ZoomMeetingEvent.MeetingFinished, events.value)
        // A Main with no breakout room is the state expected once the meeting has been left.
        assertEquals(ZoomRoom.Main(), ZoomHelper.stateChannel.value.room)
    }

    @Test
    fun aRoomReportedWithAStatusChangeIsKept() {
        ZoomHelper.initialize(RuntimeEnvironment.getApplication(), notifications) { "jwt" }
        val state = ConflatedBroadcastChannel(ZoomState(true))
        // The manager writes to channels made here rather than to ZoomHelper's, so the assertions
        // read only what this manager set.
        val manager = ZoomStateManager(state, ConflatedBroadcastChannel(), ConflatedBroadcastChannel())
        val room = ZoomRoom.Main(ZoomRoom.Breakout(MeetingBreakoutState.ASSIGNED, "Room 1"))

        // The status comes first and the room right after it, so the room arrives while the
        // status's notification update is still running; the later room must not be lost.
        manager.onStatus(MeetingStatus.MEETING_STATUS_CONNECTING)
        manager.onRoom(room)
        // the status's notification is updated off the main thread, which then resumes on it
        repeat(50) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }

        assertEquals(ZoomMeetingState.Connecting, state.value.meetingState)
        assertEquals(room, state.value.room)
    }
}
