/*
 * A concrete handler that adds nothing to HandlerBase.
 */
package app.media;

public class NullHandler extends HandlerBase {
}
