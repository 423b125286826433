/*
 * Defines which connection state transitions are allowed, starting at New, and maps states to and
 * from integer indexes for the base state machine.
 */
package app.media;

public class ConnectionStateGraph extends StateMachine {
  public ConnectionStateGraph() {
    super(ConnectionState3.New);

    this.addTransition(ConnectionState3.New, ConnectionState3.Connecting);
    this.addTransition(ConnectionState3.New, ConnectionState3.Failed);
    this.addTransition(ConnectionState3.New, ConnectionState3.Closing);

    this.addTransition(ConnectionState3.Connecting, ConnectionState3.Connected);
    this.addTransition(ConnectionState3.Connecting, ConnectionState3.Failed);
    this.addTransition(ConnectionState3.Connecting, ConnectionState3.Closing);

    this.addTransition(ConnectionState3.Connected, ConnectionState3.Failed);
    this.addTransition(ConnectionState3.Connected, ConnectionState3.Closing);

    // Failed and Closed have no outgoing transitions, so they end the graph. New, Connecting and
    // Connected can each move to Failed or Closing, while Closing moves only to Failed or Closed.
    this.addTransition(ConnectionState3.Closing, ConnectionState3.Failed);
    this.addTransition(ConnectionState3.Closing, ConnectionState3.Closed);
  }

  @Override
  public int toIndex(Object value) {
    return ((ConnectionState3)value).getAssignedValue();
  }

  @Override
  public Object fromIndex(int value) {
    // fromIndex inverts toIndex only when a state's position in valueList equals its assigned
    // value.
    return ConnectionState3.valueList.get(value);
  }
}
