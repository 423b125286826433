/*
 * An error cause with code 6 that wraps an SCTP chunk and is serialized as the code, a length, and
 * the chunk's encoded bytes.
 */
package app.media;

public class UnknownChunk extends ErrorCause
{
	public SctpChunk body;

	public UnknownChunk(SctpChunk body)
	{
		causeCode = 6;
		this.body = body;
	}

	@Override
	public byte[] toBytes()
	{
		ByteBuilder builder = new ByteBuilder();
		builder.append(BitOps.toUInt16Bytes(causeCode, false));

		try
		{
			byte[] bytes = body.encode();
			// The length counts the two 16-bit fields plus the chunk, so an 8-byte chunk gives 12.
			// If encode throws, the failure is logged and only the 2-byte code is returned.
			builder.append(BitOps.toUInt16Bytes(bytes.length + 4, false));
			builder.append(bytes);
		}
		catch (Exception e)
		{
			AppLog.logger.a("SCTP: could not process bytes of an unknown chunk");
		}

		return builder.toArray();
	}
}
