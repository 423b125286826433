/*
 * Builds an AbsSendTime RTP header extension, either from raw bytes and an id, or from a time
 * value: the value is shifted right 14 bits and its low 24 bits go into 3 bytes with id -1 (0x4000
 * gives 1).
 */
package app.media;

public class AbsSendTimeExtension extends RtpHeaderExtension
{
	public AbsSendTimeExtension(HeaderExtensionType direction, int id, byte[] data)
	{
		super(RtpHeaderExtensionType.AbsSendTime, direction, id, data);
	}

	public AbsSendTimeExtension(HeaderExtensionType direction, long value)
	{
		super(
			RtpHeaderExtensionType.AbsSendTime,
			direction,
			-1,
			ByteUtils.writeUInt24((int)((value >>> 14) & 0x00FFFFFFL), false, new byte[3], 0)
		);
	}
}
