/*
 * Sets one IceServer field from a named JSON string value, for the keys url, username and
 * password; a null or other key leaves the server unchanged.
 */
package app.media;

import fm.liveswitch.IceServer;

public final class IceServerFieldSetter implements Action32<IceServer, String, String> {
  @Override
  public void invoke(IceServer obj, String key, String val) {
    if (key != null) {
      if (EnumUtil.areEqual(key, "url")) {
        obj.d = JsonUtility.deserializeString(val);
      }
      else if (EnumUtil.areEqual(key, "username")) {
        obj.e = JsonUtility.deserializeString(val);
      }
      else if (EnumUtil.areEqual(key, "password")) {
        obj.c = JsonUtility.deserializeString(val);
      }
    }
  }
}
