package app.media;

import fm.liveswitch.IceServer;

/**
 * Used to convert a JSON string representation of an {@link IceServer} into an IceServer.
 */
public final class IceServerParser implements Transform {
  @Override
  public Object invoke(Object data) {
    // The input must be a String; other types throw ClassCastException.
    return StatsConverter.deserializeObject((String)data, new IceServerFactory(), new IceServerFieldSetter());
  }
}
