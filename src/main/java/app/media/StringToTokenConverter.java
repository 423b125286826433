/*
 * Transform that wraps a string in a new FallbackBackend.
 */
package app.media;

public final class StringToTokenConverter implements Transform {
  public Object invoke(Object value) {
    return new FallbackBackend((String)value);
  }
}
