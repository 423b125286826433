/*
 * Defines live-stream actions and a reductor reducer that turns them into a new LiveStreamState.
 * The reducer takes the action object from the first value of a Kotlin action and picks the next
 * state by action type. Any other action keeps the incoming state, and a null state falls back to
 * a default.
 */
package com.brivivel.android.app.data.reductor.meta

import com.brivivel.android.app.floatingwindow.FloatingState
import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.Reducer
import kotlin.jvm.JvmStatic

sealed class LiveStreamAction : KotlinAction() {
    data class UpdateInfo(val streamInfo: LiveStreamInfo) : LiveStreamAction()
    data class UpdateFloatingState(val floating: FloatingState) : LiveStreamAction()
    object Clear : LiveStreamAction()

    companion object {
        @JvmStatic
        fun createReducer(): Reducer<LiveStreamState> {
            val initialState = LiveStreamState()
            return object : Reducer<LiveStreamState> {
                override fun reduce(state: LiveStreamState?, action: Action): LiveStreamState {
                    // A Kotlin action carries the action object as its first value
                    val values = if (action.isKotlinAction()) action.values else null
                    // Actions that are not Kotlin actions, or that carry another action type,
                    // leave this null, so the state passes through unchanged.
                    val streamAction = values?.get(0) as? LiveStreamAction
                    var result = state
                    if (streamAction != null) {
                        // UpdateInfo and UpdateFloatingState need a non-null incoming state, while
                        // Clear always starts from a fresh default state.
                        val reduced = when (streamAction) {
                            Clear -> LiveStreamState()
                            is UpdateInfo -> state!!.onUpdateInfo(streamAction.streamInfo)
                            is UpdateFloatingState -> state!!.copy(floatingPlayerState = streamAction.floating)
                        }
                        if (reduced != null) {
                            result = reduced
                        }
                    }
                    // A null incoming state yields the one initialState built when createReducer
                    // ran.
                    return result ?: initialState
                }
            }
        }
    }
}
