package app.media;

import fm.liveswitch.IAction0;

import java.util.ArrayList;

/**
 * Runs every action of the owner in list order. An exception stops the remaining ones.
 */
public class Broadcaster implements IAction0 {
  public final ActionList owner;

  public Broadcaster(ActionList owner) {
    this.owner = owner;
  }

  @Override
  public void invoke() {
    // Iterate over a copy so actions may change the list while being invoked.
    for (Object item : new ArrayList<Object>(owner.actions)) {
      IAction0 listener = (IAction0) item;
      listener.invoke();
    }
  }
}
