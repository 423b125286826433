/*
 * An error cause with code 13 that carries raw payload bytes; toBytes writes the 16-bit code and
 * any payload, then returns MiscHelpers.writeVarintField applied to that builder and its length.
 */
package app.media;

import app.util.MiscHelpers;

public class RawChunk extends ErrorCause
{
	public byte[] payload;

	public RawChunk(byte[] payload)
	{
		causeCode = 13;
		this.payload = payload;
	}

	@Override
	public byte[] toBytes()
	{
		ByteBuilder length = new ByteBuilder();

		length.append(BitOps.toUInt16Bytes(causeCode, false));
		if (payload != null)
		{
			length.append(payload);
		}
		return MiscHelpers.writeVarintField(length.length, 2, false, length, 2);
	}
}
