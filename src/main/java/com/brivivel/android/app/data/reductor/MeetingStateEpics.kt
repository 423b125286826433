/*
 * Builds epics that turn meeting actions into RPC requests and follow-up actions, reading the
 * store's current state through the cursor where needed. Every epic uses switchMap, so a new
 * action of the same type drops the previous action's pending work. Exhibitor and sponsor call
 * requests emit CallStarted or CallError. Status checks emit CallStatusUpdated, and those updates
 * in turn reschedule an exact alarm for the end of the current call.
 */
package com.brivivel.android.app.data.reductor

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.brivivel.android.app.data.reductor.meta.KotlinAction
import com.brivivel.android.app.meetings.CallDurationManager
import com.brivivel.android.app.model.attendee.CallRequest
import com.brivivel.android.app.model.attendee.CallStatus
import com.brivivel.android.app.model.attendee.CallStatusRequest
import com.brivivel.android.app.providers.retroapi.RpcApi
import com.yheriatovych.reductor.Cursor
import rx.Observable

class MeetingStateEpics {
    fun onCallExhibitor(rpcApi: RpcApi): AppStageEpic = KotlinAction.createAppStageEpic<MeetingStateAction.CallExhibitor> { actions, _ ->
        actions.switchMap { action ->
            val (id, attendee) = action
            // Only the attendee's id is sent with the meeting id, and the same attendee id keys
            // both the success and the error action.
            rpcApi.requestRepCall(CallRequest.Exhibitor(id, attendee.id()))
                .flatMap {
                    // The server's callId from the response is paired with the attendee id so the
                    // reducer can link the started call to its callee.
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallStarted(attendee.id(), it.callId))
                }
                .onErrorResumeNext { error ->
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallError(attendee.id(), error))
                }
        }
    }

    fun onCallSponsor(rpcApi: RpcApi): AppStageEpic = KotlinAction.createAppStageEpic<MeetingStateAction.CallSponsor> { actions, _ ->
        actions.switchMap { (id, attendee) ->
            rpcApi.requestRepCall(CallRequest.Sponsor(id, attendee.id()))
                .flatMap {
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallStarted(attendee.id(), it.callId))
                }
                .onErrorResumeNext { error ->
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallError(attendee.id(), error))
                }
        }
    }

    /**
     * Failed status checks emit nothing, so the stored status stays as it was until the next
     * successful check.
     */
    fun onCheckCallStatus(rpcApi: RpcApi) = KotlinAction.createAppStageEpic<MeetingStateAction.UpdateCallStatus> { actions, _ ->
        actions.switchMap { (callId) ->
            rpcApi.checkCallStatus(CallStatusRequest(callId))
                .flatMap {
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallStatusUpdated(callId, it))
                }
                .onErrorResumeNext { _ ->
                    Observable.empty<MeetingStateAction>()
                }
        }
    }

    fun onEndCall(rpcApi: RpcApi) = KotlinAction.createAppStageEpic<MeetingStateAction.EndCall> { actions, cursor: Cursor<AppStageState> ->
        actions.switchMap { (callId) ->
            val meetingState = cursor.state.meetingState()
            val calleeId: String? = meetingState.calleeInfo?.callee?.id()
            // The action's value is compared with the current callee's id, not the call's id; a
            // mismatch yields no action.
            if (calleeId == callId) {
                val sid = meetingState.callInfo?.callId
                // With no server call id, CallEnded is emitted at once with no RPC; otherwise it
                // is emitted only after endCall completes.
                if (sid != null) {
                    rpcApi.endCall(CallStatusRequest(sid))
                            .andThen(Observable.just<MeetingStateAction>(MeetingStateAction.CallEnded(callId)))
                } else {
                    Observable.just<MeetingStateAction>(MeetingStateAction.CallEnded(callId))
                }
            } else {
                Observable.empty<MeetingStateAction>()
            }
        }
    }

    fun onSetMeetingEndAlarm(context: Context) = KotlinAction.createAppStageEpic<MeetingStateAction.CallStatusUpdated> { actions, cursor: Cursor<AppStageState> ->
        actions.switchMap { (callId, status) ->
            val callInfo = cursor.state.meetingState()
            val state = callInfo.callInfo
            // Only updates for the call held in state touch the alarm, so an update for any other
            // call leaves it as it is.
            if (state?.callId == callId) {
                context.getSystemService(Context.ALARM_SERVICE).let { alarmService ->
                    with(alarmService as AlarmManager) {
                        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on
                        // each update, so cancel clears any alarm set earlier.
                        val alarmIntent = PendingIntent.getBroadcast(context, 0,
                                CallDurationManager.Companion.createEndIntent(true),
                                PendingIntent.FLAG_UPDATE_CURRENT)
                        // cancel old alarm, if any
                        cancel(alarmIntent)
                        // schedule new if in progress
                        if (status is CallStatus.InProgress) {
                            // endTime is read as wall-clock milliseconds under RTC_WAKEUP, which
                            // wakes the device when it fires.
                            setExact(AlarmManager.RTC_WAKEUP, status.endTime, alarmIntent)
                        }
                    }
                }
            }

            // Emits no actions; this epic exists only for its alarm side effect.
            Observable.empty<Any>()
        }
    }
}
