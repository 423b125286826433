/*
 * A message handler type that carries an exception in a public field.
 */
package app.media;

public class FailureNotice extends BaseMessageHandler {
   public Exception exception;
}
