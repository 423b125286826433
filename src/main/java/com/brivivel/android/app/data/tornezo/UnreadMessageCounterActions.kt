package com.brivivel.android.app.data.tornezo

import com.yheriatovych.tornezo.Action
import com.yheriatovych.tornezo.annotations.ActionCreator

/**
 * Asks for the count of the user's unread messages again.
 */
@ActionCreator
interface UnreadMessageCounterActions {

    @ActionCreator.Action("UNREAD_MESSAGE_COUNTER_UPDATE")
    fun update(): Action
}
