/*
 * Error cause with code 4 that serializes to four bytes, the code and the length 4, each as a
 * 16-bit value, and logs an out-of-resource message on every call.
 */
package app.media;

public class SctpErrorChunk extends ErrorCause
{
	public SctpErrorChunk()
	{
		this.causeCode = 4;
	}

	@Override
	public byte[] toBytes()
	{
		ByteBuilder bb = new ByteBuilder();
		bb.appendBytes(ByteUtils.toUInt16Bytes(this.causeCode, false));

		// Length
		int totalLength = 4;
		bb.appendBytes(ByteUtils.toUInt16Bytes(totalLength, false));

		AppLog.logger.debug("SCTP Error: out of resource.");

		return bb.toArray();
	}
}
