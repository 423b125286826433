/*
 * Error cause with code 1 carrying one integer. toBytes writes the code, a fixed length of 8, the
 * value, then zeros up to a multiple of four.
 */
package app.media;

public class SctpIntParameter extends ErrorCause {
	public SctpIntParameter(final int value) {
		this.causeCode = 0x0001;
		this.value = value;
	}

	public int value;

	@Override
	public byte[] toBytes() {
		final ByteBuilder bb = new ByteBuilder();
		bb.append(BitOps.toBytes(causeCode, false));
		bb.append(BitOps.toBytes(8, false));
		bb.append(BitOps.toBytes(value, false));
		bb.append(new byte[SctpChunk.paddingLength(bb.size)]);
		return bb.toByteArray();
	}
}
