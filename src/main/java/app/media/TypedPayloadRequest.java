/*
 * Serializes a parameter of type 32776: a type and length header, the payload, then zero padding.
 */
package app.media;

public class TypedPayloadRequest extends Parameter {
   public byte[] payload;

   public TypedPayloadRequest(byte[] payload) {
      this.type = 32776;
      this.payload = payload;
   }

   // Type and length header, the value, then its padding.
   @Override
   public byte[] serialize() {
      ByteBuilder builder = new ByteBuilder();
      builder.append(ByteUtils.toBytes(this.type, false));
      // The length is the payload size plus 4, and padding is not counted; a 5-byte payload writes
      // 9.
      builder.append(ByteUtils.toBytes(this.payload.length + 4, false));
      builder.append(this.payload);
      // The number of zero bytes comes from SctpChunk.paddingLength of the bytes written so far.
      builder.append(new byte[SctpChunk.paddingLength(builder.length)]);
      return builder.toArray();
   }
}
