/*
 * Base for holders that show a group of same-typed messages as one row: onBind sends a one-element
 * group to onBindSingle and any other size, empty included, to onBindMultiple.
 */
package com.brivivel.android.app.adapters.chat

import android.view.View
import com.brivivel.android.app.adapters.base.BaseViewHolderKt
import com.brivivel.android.app.model.chat.messages.Message

abstract class MessageGroupViewHolder<T : Message, V : MessageGroup<T>>(itemView: View) :
        BaseViewHolderKt<V>(itemView) {
    abstract fun onBindMultiple(messages: List<T>)

    abstract fun onBindSingle(message: T)

    override fun onBind(data: V) {
        val messages = data.messages
        if (messages.size == 1) {
            onBindSingle(messages[0])
        } else {
            onBindMultiple(messages)
        }
    }
}
