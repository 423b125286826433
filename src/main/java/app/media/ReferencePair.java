package app.media;

/**
 * Holds two mutable DateTimeValue references, first and second, and has no behavior.
 */
public class ReferencePair {
  public DateTimeValue first;

  public DateTimeValue second;
}
