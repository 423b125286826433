/*
 * Handles one QueuedMessage for a client. It resolves the message's JSON text and builds a
 * Message2 from it. It logs the message type, channel and any payload, then hands the message to
 * client.n.
 */
package app.media;

import fm.liveswitch.Client;
import fm.liveswitch.IAction1;

public class MessageReceiveHandler implements IAction1 {
    public final Client client;

    public MessageReceiveHandler(Client client) {
        this.client = client;
    }

    @Override
    public void invoke(Object obj) {
        String name;
        QueuedMessage queuedMessage = (QueuedMessage) obj;
        Client client = this.client;
        // The name is preferred. Otherwise the data's text is passed through
        // JsonUtility.serializeString and cached in name for later calls. Neither present yields
        // null.
        if (queuedMessage.name != null) {
            name = queuedMessage.name;
        } else if (queuedMessage.data != null) {
            name = JsonUtility.serializeString(ByteConverter.toText(queuedMessage.data));
            queuedMessage.name = name;
        } else {
            name = null;
        }
        Message2 message = Message2.fromJson(name);
        // Errors from Message2.fromJson reach the caller; only logging and client.n failures are
        // caught below.
        try {
            // The log text is built only when Client.x.k() returns true.
            if (Client.x.k()) {
                String str = message.payload != null ? StringUtil2.format("Receiving {0} message for channel {1}: {2}", message.messageType, message.channel, message.payload) : StringUtil2.format("Receiving {0} message for channel {1}.", message.messageType, message.channel);
                Client.x.d(client.u, str);
            }
            client.n(message);
        } catch (Exception e) {
            Client.x.o(client.u, "Could not process message.", e);
        }
    }
}
