/*
 * Receives the outcome of an asynchronous send and passes it to the owning MessageTransport
 * together with the caller's callback. Before forwarding it may log how many messages went out and
 * came back, labelling the transport as websocket or http.
 */
package app.media;

import fm.liveswitch.IAction1;

/** Logs and forwards the result of an asynchronous send. */
public class SendCompletionHandler implements IAction1
{
    public final MessageTransport connection;
    public final MessageBatch messages;
    public final SendCallback callback;

    public SendCompletionHandler(MessageTransport connection, MessageBatch messageBatch, SendCallback sendCallback)
    {
        this.connection = connection;
        this.messages = messageBatch;
        this.callback = sendCallback;
    }

    @Override
    public void invoke(Object registerResults) {
            // The argument must be a CallResult; any other type throws a ClassCastException before
            // anything is logged or forwarded.
            CallResult cr = (CallResult)registerResults;

            // The formatted message is built only when MessageTransport.log.u() returns true, so
            // the string work is skipped otherwise.
            if (MessageTransport.log.u()) {
                int numSent = this.messages.messages.length;
                String logMessage = "Finished asynchronous send on {0} for {1} messages. Received {2} messages.";
                // The label is websocket only when the connection's transfer object is an
                // AsyncCallHandler; everything else, including null, is labelled http.
                String connectionTypeStr = this.connection.transfer instanceof AsyncCallHandler ? "websocket" : "http";
                // A result with no message array is logged as 0 received rather than failing.
                MessageTransport.log.e(StringUtil2.format(logMessage, connectionTypeStr, Integer.valueOf(numSent).toString(), cr.messages != null ? Integer.valueOf(cr.messages.length).toString() : "0"));
            }

            // Forwarding happens whether or not logging ran, so the callback is reached on every
            // invocation that gets past the cast.
            this.connection.onSendComplete(this.callback, cr);
    }
}
