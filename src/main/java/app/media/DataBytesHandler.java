/*
 * Callback that forwards each DataBuffer it receives to the data channel's raiseDataBytes,
 * identifying itself with a fixed string from getId.
 */
package app.media;

public class DataBytesHandler implements IdentifiedAction {
    public final ConnectionStateChange dataChannel;

    public DataBytesHandler(ConnectionStateChange dataChannel) {
        this.dataChannel = dataChannel;
    }

    @Override
    public void invoke(Object bufferObj) {
        DataBuffer buffer = (DataBuffer) bufferObj;
        dataChannel.raiseDataBytes(buffer);
    }

    @Override
    public String getId() {
        return "fm.liveswitch.DataChannelBase<fm.liveswitch.DataChannel>.raiseDataBytes";
    }
}
