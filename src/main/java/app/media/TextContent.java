/*
 * Payload carrying a string that the JSON utility turns into bytes; applyDefaults writes fixed
 * values into the four holders the caller passes in, overwriting whatever they held.
 */
package app.media;

public class TextContent extends Payload {
  public String text;

  public TextContent(String text) {
    this.text = text;
  }

  @Override
  public byte[] toBytes() {
    return JsonUtility.stringToBytes(this.text);
  }

  @Override
  public void applyDefaults(ConfigBlock priority, ConfigBlock reliableChannel, Flag negotiated, Flag orderedChannel) {
    priority.value = 25;
    reliableChannel.value = 0;
    negotiated.value = false;
    orderedChannel.value = false;
  }
}
