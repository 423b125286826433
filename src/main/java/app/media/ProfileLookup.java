/*
 * Deserializes a JSON string argument into a TrackReport using the given factory and deserializer.
 */
package app.media;

public final class ProfileLookup implements Transform {
  @Override
  public Object invoke(Object obj) {
    return (TrackReport) JsonUtility.deserializeObject((String) obj, new TrackReportFactory(), new TrackReportDeserializer());
  }
}
