/*
 * Passes each ConnectionStateChange to every receiver registered on the ApplicationStream.
 */
package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

public class DataReceivedDispatcher implements IAction1 {
    public final ApplicationStream dataChannel;

    public DataReceivedDispatcher(ApplicationStream dataChannel) {
        this.dataChannel = dataChannel;
    }

    @Override
    public void invoke(Object channelObj) {
        ConnectionStateChange e = (ConnectionStateChange) channelObj;
        // A copy of the receiver list is iterated, so receivers that register or unregister during
        // dispatch do not disturb the loop.
        ArrayList<IAction1> receivers = new ArrayList<>(this.dataChannel.receivers);
        for (IAction1 receiver : receivers) {
            receiver.invoke(e);
        }
    }
}
