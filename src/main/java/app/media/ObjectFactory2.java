/*
 * Returns a new Tracker on every call and holds no state.
 */
package app.media;

public final class ObjectFactory2 implements ResultFunction {
   @Override
   public Object invoke() {
      return new Tracker();
   }
}
