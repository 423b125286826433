/*
 * An abstract base type that declares no members of its own.
 */
package app.media;

public abstract class AbstractRecord {
}
