/*
 * A three-argument action that also exposes a string id.
 */
package app.media;

public interface IdentifiedAction3<T1, T2, T3> extends Action32<T1, T2, T3> {
  String getId();
}
