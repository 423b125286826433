/*
 * Models an ICE server. A URL starting with stun: or stuns: becomes a STUN server with no
 * credentials. Any other URL becomes a TURN server, where a null user or password becomes an empty
 * string.
 */
package com.brivivel.liveswitch

sealed class LiveSwitchIceServer {
    data class StunServer(override val url: String) : LiveSwitchIceServer()
    data class TurnServer(override val url: String, val user: String, val password: String)
        : LiveSwitchIceServer()

    abstract val url: String

    companion object {
        fun create(url: String, user: String?, password: String?): LiveSwitchIceServer {
            return if (url.startsWith("stun:") || url.startsWith("stuns:")) {
                StunServer(url)
            } else {
                TurnServer(url, user ?: "", password ?: "")
            }
        }

    }

}
