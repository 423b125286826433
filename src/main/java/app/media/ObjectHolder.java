/*
 * Mutable holder for a single object reference that any code holding the holder can read or
 * replace.
 */
package app.media;

public class ObjectHolder {
	public Object value;
}
