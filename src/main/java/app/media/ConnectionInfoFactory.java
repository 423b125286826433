/*
 * A Supplier that returns a new ConnectionInfo on each invoke call.
 */
package app.media;

import fm.liveswitch.ConnectionInfo;

public final class ConnectionInfoFactory implements Supplier {
  @Override
  public Object invoke() {
    return new ConnectionInfo();
  }
}
