package app.media;

import fm.liveswitch.IAction1;

import java.util.ArrayList;

/**
 * Passes the Integer event to every listener of the owner, in list order. A throwing listener
 * stops the rest.
 */
public class ListenerBroadcaster2 implements IAction1 {
  public final ValueNotifier owner;

  public ListenerBroadcaster2(ValueNotifier owner) {
    this.owner = owner;
  }

  @Override
  public void invoke(Object e) {
    Integer value = (Integer) e;
    // Iterate over a copy so listeners may change the list while being notified.
    for (Object item : new ArrayList<Object>(owner.listeners)) {
      IAction1 listener = (IAction1) item;
      listener.invoke(value);
    }
  }
}
