/*
 * Concrete StreamBase subclass with no members of its own. All its behaviour comes from
 * StreamBase.
 */
package app.media;

public class PlaceholderStream extends StreamBase {
}
