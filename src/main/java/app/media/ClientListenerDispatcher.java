/*
 * Forwards a client event to each action in the client's h collection. It iterates over a copied
 * list, so changes to h made during notification do not disturb the loop.
 */
package app.media;

import fm.liveswitch.Client;
import fm.liveswitch.IAction1;

import java.util.ArrayList;
import java.util.Iterator;

public class ClientListenerDispatcher implements IAction1 {
   public final Client client;

   public ClientListenerDispatcher(Client client) {
      this.client = client;
   }

   @Override
   public void invoke(Object value) {
      Client sender = (Client)value;
      Iterator iterator = (new ArrayList(this.client.h)).iterator();

      while(iterator.hasNext()) {
         IAction1 action = (IAction1)iterator.next();
         action.invoke(sender);
      }

   }
}
