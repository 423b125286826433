/*
 * Forwards a client-info event to each action in the channel's m collection. It iterates over a
 * copy, so the actions can change that collection while they are being notified.
 */
package app.media;

import fm.liveswitch.Channel;
import fm.liveswitch.ClientInfo;
import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelListenerDispatcher implements IAction1 {
   public final Channel channel;

   public ChannelListenerDispatcher(Channel channel) {
      this.channel = channel;
   }

   @Override
   public void invoke(Object value) {
      ClientInfo info = (ClientInfo)value;
      Iterator iterator = (new ArrayList(this.channel.m)).iterator();

      while(iterator.hasNext()) {
         IAction1 action = (IAction1)iterator.next();
         action.invoke(info);
      }

   }
}
