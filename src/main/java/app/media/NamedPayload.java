/*
 * An abstract request holding a name, a byte array and a size; the connection type argument is not
 * stored.
 */
package app.media;

public abstract class NamedPayload extends BaseRequest {
   public String name;
   public byte[] data;
   public int size;

   public NamedPayload(String name, byte[] data, ConnectionType connectionType, int size) {
      this.name = name;
      this.data = data;
      this.size = size;
   }
}
