/*
 * DTLS versions, each tied to an integer code, with a static map to look a version up by code.
 */
package app.media;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum DtlsVersion {
  Dtls10(1),
  Dtls12(2),
  ;
  public static final Map<Integer, DtlsVersion> byValue;
  
  private final int value;
  
  static {
    // Built once at class load; looking up a code that has no version yields null.
    byValue = new HashMap<Integer, DtlsVersion>();
    for (DtlsVersion dtlsVersion : EnumSet.allOf(DtlsVersion.class))
      byValue.put(Integer.valueOf(dtlsVersion.value), dtlsVersion); 
  }
  
  DtlsVersion(int value) {
    this.value = value;
  }
}
