/*
 * Abstract transport contract. Subclasses decide how data is sent asynchronously, how a failure
 * becomes an error, and which retry count and priority apply. The class owns one static log named
 * after itself.
 */
package app.media;

import fm.liveswitch.IAction1;
import fm.liveswitch.ILog;

public abstract class AbstractTransport extends TransportBase {
  public static ILog log;
  
  static {
    // Reads the shared log so its class is initialized first.
    ILog rootLog = LogRegistry.rootLog;
    String name = AbstractTransport.class.getName();
    // Created once at class load and shared by every subclass instance.
    log = new NamedLog(name);
  }
  
  public abstract fm.liveswitch.Error createError(DataBuffer dataBuffer, String message, int code);
  
  public abstract int getMaxRetries();
  
  public abstract int getPriority();
  
  public abstract void sendAsync(Action32<DataBuffer, String, Integer> callback, IAction1<Exception> onFailure);
}
