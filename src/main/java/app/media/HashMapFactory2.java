/*
 * Returns a new empty HashMap on each call; the constructor's store argument is not kept.
 */
package app.media;

import java.util.HashMap;

public class HashMapFactory2 implements ResultFunction {
   public HashMapFactory2(MapStore store) {
   }

   @Override
   public Object invoke() {
      return new HashMap();
   }
}
