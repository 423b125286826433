/*
 * Registers a LiveSwitch client with a token, turns the client's state changes into
 * ConferenceState updates and callbacks, and keeps retrying registration after an unexpected
 * unregister. The stored token decides the path. While it is set, an Unregistered state starts a
 * reconnect. Once disconnect or the backoff cap clears it, Unregistered is reported as
 * Disconnected. The backoff field doubles with each retry and resets on success, and it also shows
 * whether a reconnect is in progress.
 */
package com.brivivel.liveswitch.conference

import android.util.Log
import com.brivivel.liveswitch.ConferenceState
import com.brivivel.liveswitch.LiveSwitchError
import fm.liveswitch.Channel
import fm.liveswitch.Client
import app.media.RegistrationState as ClientState
import fm.liveswitch.IAction1
import fm.liveswitch.Promise
import app.media.wl

class ConferenceConnector {

    companion object {
        private const val TAG = "ConferenceConnector"
        /**
         * Base backoff; a value above it means at least one retry has run since the last
         * successful registration.
         */
        private const val BACKOFF_INTERVAL = 150
    }

    private var conferenceToken: Token? = null

    var onStateUpdated: ((ConferenceState) -> Unit)? = null
    var onConnectionError: ((LiveSwitchError) -> Unit)? =  null
    var onConnectionLost: (() -> Unit)? = null
    var onConnectionEstablished: ((Array<Channel>) -> Unit)? = null

    private var reRegisterBackoff = BACKOFF_INTERVAL
    private val maxRegisterBackoff = 30000

    /**
     * Only logs; it neither changes state nor calls any callback.
     */
    object ReconnectErrorHandler : IAction1<Exception> {
        override fun invoke(it: Exception) {
            Log.d(TAG, "Unable to reconnect", it)
        }
    }

    private fun isReconnecting(): Boolean =
        reRegisterBackoff > BACKOFF_INTERVAL

    /**
     * Resetting the backoff here ends the reconnecting phase, so later state changes are reported
     * normally again.
     */
    private fun onRegistered(it: Array<Channel>) {
        reRegisterBackoff = BACKOFF_INTERVAL
        onStateUpdated?.invoke(ConferenceState.InConference())
        onConnectionEstablished?.invoke(it)
    }

    private fun onUnregistered(client: Client, token: Token) {
        // Only the first loss after a successful registration fires onConnectionLost; later
        // failures in the same reconnect phase do not.
        if (reRegisterBackoff == BACKOFF_INTERVAL) {
            onConnectionLost?.invoke()
        }
        tryReconnect(client, token)
    }

    private fun tryReconnect(client: Client, token: Token) {
        onStateUpdated?.invoke(ConferenceState.Reconnecting)
        // The value passed is the backoff before doubling.
        wl.b(reRegisterBackoff)
        // Starting from 150, the value goes 300, 600, 1200, 2400, 4800, 9600, 19200, 38400. Once
        // it is 38400 the token is cleared, so that attempt still runs but a further Unregistered
        // is reported as Disconnected.
        if (reRegisterBackoff < maxRegisterBackoff) {
            reRegisterBackoff += reRegisterBackoff
        } else {
            conferenceToken = null
        }
        (client.o(token) as Promise<Array<Channel>>).c({
            onRegistered(it)
        }, null).b(ReconnectErrorHandler)
    }

    private fun watchState(client: Client) {
        val listener = object : IAction1<Client> {
            override fun invoke(c: Client) {
                when (c.m()) {
                    ClientState.New -> {
                    }
                    ClientState.Registered -> {
                    }
                    ClientState.Registering -> {
                        // While reconnecting, these transitional states are hidden so that the
                        // Reconnecting state already reported stays in place.
                        if (!isReconnecting()) {
                            onStateUpdated?.invoke(ConferenceState.Connecting)
                        }
                    }
                    ClientState.Unregistering -> {
                        if (!isReconnecting()) {
                            onStateUpdated?.invoke(ConferenceState.Disconnecting)
                        }
                    }
                    ClientState.Unregistered -> {
                        conferenceToken?.let {
                            onUnregistered(c, it)
                        } ?: run {
                            onStateUpdated?.invoke(ConferenceState.Disconnected)
                        }
                    }
                }
            }
        }
        // Register the listener for client state changes
        client.addOnStateChange(listener)
    }

    fun connect(client: Client, token: Token) {
        this.conferenceToken = token
        onStateUpdated?.invoke(ConferenceState.Connecting)
        (client.o(token) as Promise<Array<Channel>>)
            .c({
                onRegistered(it)
                // The state listener is added only after the first registration succeeds, so a
                // failed connect never enters the reconnect path.
                watchState(client)
            }, null).b({
            Log.d(TAG, "Unable to register client", it)
            onConnectionError?.invoke(LiveSwitchError.JoinError)
            onStateUpdated?.invoke(ConferenceState.Disconnected)
        })
    }

    fun disconnect(client: Client, onLeft: () -> Unit) {
        // Clearing the token first makes the coming Unregistered state report Disconnected instead
        // of starting a reconnect.
        this.conferenceToken = null
        // Unregister the client and release its channels
        val promise = client.unregister()
        promise.c({
            onStateUpdated?.invoke(ConferenceState.Disconnected)
            onLeft()
        }, null).b({
            Log.d(TAG, "Unable to unregister client", it)
            onConnectionError?.invoke(LiveSwitchError.LeaveError)
        })
    }
}
