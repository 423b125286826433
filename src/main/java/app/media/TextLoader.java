/*
 * Parses a JSON string into a SentPacketState by casting the deserializer's result.
 */
package app.media;

public final class TextLoader implements Transform {
   @Override
   public Object invoke(Object value) {
      return (SentPacketState)JsonUtility.deserializeObject((String)value, new ResultCollector(), new ErrorCollector());
   }
}
