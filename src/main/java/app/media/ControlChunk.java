/*
 * SCTP chunk of type 11 that serializes to a bare four-byte header with no body.
 */
package app.media;

public class ControlChunk extends SctpChunk2
{
	public ControlChunk()
	{
		this.isControlChunk = true;
		this.type = 11;
		this.isDataChunk = false;
	}

	@Override
	public byte[] toBytes()
	{
		ByteBuilder bb = new ByteBuilder();
		bb.appendByte((byte)this.type);
		bb.appendByte((byte)0);
		// Index 2 is the current end of the two bytes already written, so the 16-bit length 4
		// follows the type and the zero flags byte.
		bb.insertBytes(2, ByteUtils.toUInt16Bytes(4, false));
		return bb.toArray();
	}
}
