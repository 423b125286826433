/*
 * Numbers the RTP header extension kinds, with Unknown as 16. byCode maps each integer value back
 * to its constant and is filled once in the static block, after all constants exist.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * RTP header extension types.
 */
public enum RtpHeaderExtensionType {	
  AbsSendTime(1),
  SdesRtpStreamId(2),
  SdesRepairedRtpStreamId(3),
  SdesMid(4),
  Unknown(16);

  private final int value;

  public static final Map<Integer, RtpHeaderExtensionType> byCode = new HashMap<Integer, RtpHeaderExtensionType>();
  static {
    for (RtpHeaderExtensionType t : EnumSet.allOf(RtpHeaderExtensionType.class)) {
      byCode.put(t.value, t);
    }
  }

  RtpHeaderExtensionType(int value) {
    this.value = value;
  }
}
