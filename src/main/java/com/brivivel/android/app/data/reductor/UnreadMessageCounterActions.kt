package com.brivivel.android.app.data.reductor

import com.yheriatovych.reductor.Action
import com.yheriatovych.reductor.annotations.ActionCreator

/**
 * Asks for the count of the user's unread messages again.
 */
@ActionCreator
interface UnreadMessageCounterActions {

    @ActionCreator.Action("UNREAD_MESSAGE_COUNTER_UPDATE")
    fun update(): Action
}
