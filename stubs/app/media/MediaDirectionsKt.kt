/*
 * Stand-in for the LiveSwitch SDK's direction helpers (renamed into app.media), part of a vendor media
 * SDK that no registry serves. A direction ("sendrecv", "sendonly", "recvonly", "inactive") is a set
 * of two flags, send and receive.
 */
package app.media

private fun flags(direction: String?): Pair<Boolean, Boolean> = when (direction) {
    "sendrecv" -> true to true
    "sendonly" -> true to false
    "recvonly" -> false to true
    else -> false to false
}

private fun direction(send: Boolean, receive: Boolean): String = when {
    send && receive -> "sendrecv"
    send -> "sendonly"
    receive -> "recvonly"
    else -> "inactive"
}

/** The direction with the flags of [other] added. */
infix fun String?.flagged(other: String?): String {
    val (send, receive) = flags(this)
    val (otherSend, otherReceive) = flags(other)
    return direction(send || otherSend, receive || otherReceive)
}

/** The direction with the flags of [other] taken away. */
infix fun String?.unflagged(other: String?): String {
    val (send, receive) = flags(this)
    val (otherSend, otherReceive) = flags(other)
    return direction(send && !otherSend, receive && !otherReceive)
}

/** "sendonly" when the stream sends, else "inactive". */
fun MediaDirection.isSendingDirection(): String =
        direction(this == MediaDirection.SendReceive || this == MediaDirection.SendOnly, false)

/** "recvonly" when the stream receives, else "inactive". */
fun MediaDirection.isReceivingDirection(): String =
        direction(false, this == MediaDirection.SendReceive || this == MediaDirection.ReceiveOnly)
