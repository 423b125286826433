package app.media;

public class RtpHeaderExtension implements HeaderExtension
{
	public byte[] id;
	public byte[] data;
	public int length;
	public HeaderExtensionType format;

	public RtpHeaderExtensionType type;

	/** An element of the extension: its type, form, id and data. */
	public RtpHeaderExtension(RtpHeaderExtensionType type, HeaderExtensionType format, int id, byte[] data)
	{
		this.type = type;
		this.format = format;
		this.id = new byte[] { (byte) id };
		this.data = data;
		this.length = data.length;
	}

	public RtpHeaderExtension(byte[] id, byte[] data)
	{
		this.id = id;
		this.data = data;
		if (id[0] == (byte)0x10)
		{
			format = HeaderExtensionType.TwoByte;
			length = (int)id[1];
		}
		else
		{
			format = HeaderExtensionType.OneByte;
			length = 0;
		}
	}

	@Override
	public int getWordCount()
	{
		return data.length / 4;
	}

	@Override
	public void writeTo(DataBuffer buffer, int offset)
	{
		buffer.writeBytesRange(data, 0, data.length, offset);
	}

	public byte[] getId()
	{
		return id;
	}

	/** The element's bytes: its header (one byte, or two in the two-byte form) and its data. */
	public int getLength()
	{
		return (format == HeaderExtensionType.OneByte ? 1 : 2) + data.length;
	}

	/** Writes the element at offset, its header first, and reports the bytes written in result.written. */
	public void write(DataBuffer buffer, int offset, ConfigBlock result)
	{
		if (format == HeaderExtensionType.OneByte)
		{
			buffer.writeByte((id[0] << 4) | (data.length - 1), offset);
		}
		else
		{
			buffer.writeByte(id[0], offset);
			buffer.writeByte(data.length, offset + 1);
		}
		int headerSize = getLength() - data.length;
		buffer.writeBytes(data, offset + headerSize);
		result.written = getLength();
	}
}
