/*
 * Classifies a chat item's place in a block of participant messages from the same owner whose
 * creation times are under five minutes apart. findStackPosition compares the item with the
 * neighbour at position+1, skipping one status item, and with the neighbour at position-1.
 */
package com.brivivel.android.app.adapters.chat

enum class PositionInMessageStack {
    SINGLE,
    FIRST,
    MIDDLE,
    LAST;

    companion object {
        //five minutes
        private const val MESSAGE_BLOCK_TIME_SLOT = 1000 * 60 * 5L

        //anything other than two participant messages is always a block edge
        private fun ChatItem.isOnBlockEdge(with: ChatItem)
            = this !is ParticipantMessage || with !is ParticipantMessage || ownerDistinct(with) || timeSlotDistinct(with)

        private fun ParticipantMessage.ownerDistinct(with: ParticipantMessage)
            = message.ownerId != with.message.ownerId

        /**
         * True when with was created at least five minutes after the receiver. For example, a
         * receiver at 10:00 and with at 10:06 is an edge, while 10:04 is not.
         */
        private fun ParticipantMessage.timeSlotDistinct(with: ParticipantMessage)
            = with.message.createdAt.time - message.createdAt.time >= MESSAGE_BLOCK_TIME_SLOT

        fun findStackPosition(items: List<ChatItem>, position: Int): PositionInMessageStack {
            val item = items[position].takeIf { it is ParticipantMessage } ?: return SINGLE
            val nextItem = items[position + 1].takeIf { it !is ChatItem.MessageStatusItem }
                ?: items[position + 2]

            val isLast = nextItem.isOnBlockEdge(item)
            val isFirst = position == 0 || item.isOnBlockEdge(items[position - 1])

            return when {
                // An edge on the higher-index side maps to FIRST, and an edge on the lower-index
                // side maps to LAST.
                isLast && isFirst -> SINGLE
                isLast -> FIRST
                isFirst -> LAST
                else -> MIDDLE
            }
        }
    }
}
