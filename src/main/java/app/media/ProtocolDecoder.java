/*
 * Transform that wraps each ProtocolMessage with a new ProtocolReader through StatsConverter.wrap
 * and returns the result.
 */
package app.media;

public final class ProtocolDecoder implements Transform {
    @Override
    public Object invoke(Object obj) {
        ProtocolMessage message = (ProtocolMessage)obj;
        ProtocolReader ctx = new ProtocolReader();

        return StatsConverter.wrap(message, ctx);
    }
}
