/*
 * Writes a track info's fields into a map as serialized JSON values, adding a key only when the
 * field has content. Keys it skips are not removed, so a reused map keeps any earlier values for
 * them.
 */
package app.media;

import fm.liveswitch.IAction2;

import java.util.HashMap;

public final class TrackInfoSerializer implements IAction2<TrackInfo, HashMap<String, Object>> {
  @Override
  public void invoke(TrackInfo trackInfo, HashMap<String, Object> map) {
    // id
    if (trackInfo.id != null) {
      // id is written even when it is empty, unlike the string fields below, which skip both null
      // and empty values.
      map.put("id", JsonUtility.serializeString(trackInfo.id));
    }
    // tag
    if (!StringUtil2.isNullOrEmpty(trackInfo.tag)) {
      map.put("tag", JsonUtility.serializeString(trackInfo.tag));
    }
    // label
    if (!StringUtil2.isNullOrEmpty(trackInfo.label)) {
      map.put("label", JsonUtility.serializeString(trackInfo.label));
    }
    // output id
    if (!StringUtil2.isNullOrEmpty(trackInfo.outputId)) {
      map.put("outputId", JsonUtility.serializeString(trackInfo.outputId));
    }
    // output name
    if (!StringUtil2.isNullOrEmpty(trackInfo.outputName)) {
      map.put("outputName", JsonUtility.serializeString(trackInfo.outputName));
    }
    if (trackInfo.inputFormat != null) {
      // The input format goes through FormatInfo's own serializer instead of the string
      // serializer.
      map.put("inputFormat", FormatInfo.serialize(trackInfo.inputFormat));
    }
  }
}
