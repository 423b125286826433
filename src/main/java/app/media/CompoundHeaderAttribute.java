/*
 * Parameter whose code is 49152 and whose encoding is always exactly four bytes: that type value,
 * then the value 4, each as a 16-bit field.
 */
package app.media;

public class CompoundHeaderAttribute extends Parameter {
	public CompoundHeaderAttribute() {
		this.code = 49152;
	}

	@Override
	public byte[] toBytes() {
		ByteBuilder builder = new ByteBuilder();
		builder.append(ByteUtils.toUInt16Bytes(49152, false));
		builder.append(ByteUtils.toUInt16Bytes(4, false));
		return builder.toByteArray();
	}
}
