/*
 * Supplier that returns a new, empty raw HashMap on every call.
 */
package app.media;

import java.util.HashMap;

public final class HashMapFactory implements Supplier {
  @Override
  public Object invoke() {
    return new HashMap();
  }
}
