/*
 * Parameter of type 12 carrying a list of integers. encode writes the type, a length of four plus
 * two per value, each value, then zero padding to a multiple of four.
 */
package app.media;

public class SctpSupportedExtensions extends Parameter {

	public SctpSupportedExtensions(final int[] values) {
		this.type = 12;
		this.values = values;
	}

	public int[] values;

	@Override
	public byte[] encode() {
		final ByteBuilder bb = new ByteBuilder();
		bb.append(BitOps.toBytes(12, false));
		bb.append(BitOps.toBytes(4 + values.length * 2, false));
		for (int i = 0; i < values.length; i++) {
			bb.append(BitOps.toBytes(values[i], false));
		}
		bb.append(new byte[SctpChunk.paddingLength(bb.size)]);
		return bb.toByteArray();
	}
}
