/*
 * Routes channel state events to ConnectionStateChange.processInnerChannelStateChange for the
 * bound instance. Every instance reports the same fixed string id, whichever data channel it is
 * bound to.
 */
package app.media;

public class InnerStateChangeHandler implements IdentifiedAction {
   public final ConnectionStateChange dataChannel;

   public InnerStateChangeHandler(ConnectionStateChange dataChannel) {
      this.dataChannel = dataChannel;
   }

   @Override
   public void invoke(Object value) {
      ChannelStateEvent event = (ChannelStateEvent)value;
      ConnectionStateChange.processInnerChannelStateChange(this.dataChannel, event);
   }

   @Override
   public String getId() {
      return "fm.liveswitch.DataChannel.processInnerChannelStateChange";
   }
}
