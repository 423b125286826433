/*
 * Supplier that returns a new FactoryItem on each invoke call.
 */
package app.media;

public final class ObjectFactory implements ResultFunction<Object> {
  @Override
  public Object invoke() {
    return new FactoryItem();
  }
}
