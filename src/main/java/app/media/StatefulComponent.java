package app.media;

import fm.liveswitch.IAction1;

/**
 * An interface that defines a stateful component.
 */
public interface StatefulComponent {
  /**
   * Gets the state.
   */
  ComponentState getState();

  /**
   * Gets the id.
   */
  String getId();

  /**
   * Registers a handler that is passed a StatefulComponent.
   */
  void addStateChangeHandler(IAction1<StatefulComponent> handler);
}
