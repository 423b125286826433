package app.media;

/**
 * The Bayeux connection types a message names.
 */
public enum ConnectionType {
    NotSet, WebSocket, LongPolling, CallbackPolling, IFrame, Flash
}
