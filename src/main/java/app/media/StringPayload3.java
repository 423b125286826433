/*
 * A payload carrying a text string, encoded to bytes through JsonUtility.stringToBytes. Its
 * defaults set the two config blocks to 19 and 0 and clear both flags.
 */
package app.media;

public class StringPayload3 extends Payload {
   public String text;

   public StringPayload3() {
   }

   public StringPayload3(String text) {
      this.text = text;
   }

   @Override
   public byte[] encodeBytes() {
      return JsonUtility.stringToBytes(this.text);
   }

   @Override
   public void applyDefaults(ConfigBlock primary, ConfigBlock secondary, Flag primaryFlag, Flag secondaryFlag) {
      primary.value = 19;
      secondary.value = 0;
      primaryFlag.value = false;
      secondaryFlag.value = false;
   }
}
