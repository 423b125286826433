/*
 * Sorts messages newest first by comparing createdAt with the arguments swapped.
 */
package com.brivivel.android.app.model.chat.messages

import java.util.Comparator

class MessageDateComparator : Comparator<Message> {
    override fun compare(message1: Message, message2: Message) = message2.createdAt.compareTo(message1.createdAt)
}
