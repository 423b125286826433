package app.media;

import fm.liveswitch.IAction1;

/**
 * Holds a RemoteRequest and a handler that accepts a RemoteResponse, with no behavior.
 */
public class SourceHandlerHolder2 {
  public RemoteRequest source;

  public IAction1<RemoteResponse> handler;
}
