/*
 * Passes each exception it receives, cast to Exception, to the a method of the promise held by the
 * owner's parent.
 */
package app.media;

import fm.liveswitch.IAction1;

public class ExceptionForwarder implements IAction1 {
  public final FailureSource owner;

  public ExceptionForwarder(FailureSource owner) {
    this.owner = owner;
  }

  @Override
  public void invoke(Object e) {
    Exception args = (Exception) e;
    owner.parent.promise.a(args);
  }
}
