/*
 * Carries an asynchronous call's outcome: its result or exception, plus the connection context.
 */
package app.media;

public abstract class AsyncResult<T> {
  public Exception exception;
  
  public T result;
  
  public ConnectionContext context;
}
