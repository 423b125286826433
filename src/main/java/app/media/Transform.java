package app.media;

/**
 * This interface should be implemented by parsers that which to convert a value from one type to another.
 *
 * @param <T> The input type.
 * @param <R> The output type.
 */
public interface Transform<T, R>
{
  /**
   * Parses the specified value and returns it as the new type.
   *
   * @param input The value to be parsed.
   * @return The value as the output type.
   */
  R invoke(T input);
}
