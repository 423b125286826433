package app.media;

public class RtpPacket extends SctpChunk
{
	public boolean marked;

	public ChunkInfo info;

	/**
	 * Gets the first value.
	 */
	public boolean getFirst()
	{
		return first;
	}

	public boolean first;

	/**
	 * Gets the padding value.
	 */
	public boolean getPadding()
	{
		return padding;
	}

	public boolean padding;

	/**
	 * Gets the last value.
	 */
	public boolean getLast()
	{
		return last;
	}

	public boolean last;

	/**
	 * Gets the sequence number.
	 */
	public long getSequenceNumber()
	{
		return sequenceNumber;
	}

	public long sequenceNumber;

	/**
	 * Gets the timestamp.
	 */
	public int getTimestamp()
	{
		return timestamp;
	}

	public int timestamp;

	/**
	 * Gets the payload type.
	 */
	public int getPayloadType()
	{
		return payloadType;
	}

	public int payloadType;

	/**
	 * The arrival time.
	 */
	public long arrivalTime;

	/**
	 * The payload data.
	 */
	public byte[] payload;

	/**
	 * Gets the extension value.
	 */
	public boolean getExtension()
	{
		return extension;
	}

	public boolean extension;

	/**
	 * Gets the discarded value.
	 */
	public boolean getDiscarded()
	{
		return discarded;
	}

	public boolean discarded;

	/**
	 * The received time, -1 until set.
	 */
	public long receivedAt;

	/** A packet from an RTP header and its payload (as SRTP decrypts one). */
	public RtpPacket(RtpHeader header, DataBuffer payload)
	{
		this(false, header.padding, false, header.sequenceNumber, (int) header.timestamp, header.payloadType, -1L, payload.toByteArray(), header.hasExtension);
	}

	public RtpPacket(boolean first, boolean padding, boolean last, long sequenceNumber, int timestamp, int payloadType, long arrivalTime, byte[] payload, boolean extension)
	{
		super();

		this.type = 0;
		this.last = last;
		this.first = first;
		this.padding = padding;
		this.sequenceNumber = sequenceNumber;
		this.timestamp = timestamp;
		this.payloadType = payloadType;
		this.arrivalTime = arrivalTime;
		this.payload = payload;
		this.extension = extension;
		this.discarded = false;
		this.receivedAt = -1;
		this.flag = false;
	}

	/**
	 * Gets the smaller of two sequence numbers.
	 */
	public static long minSequence(long a, long b)
	{
		// Ties return a, and wrap-around is handled by compareSequence.
		if (RtpPacket.compareSequence(a, b) == 1) // if a is after b
			return b;
		else
			return a;
	}

	/**
	 * Gets the larger of two sequence numbers.
	 */
	public static long maxSequence(long a, long b)
	{
		if (RtpPacket.compareSequence(a, b) == 1) // if a is after b
			return a;
		else
			return b;
	}

	/**
	 * Compares sequence numbers with wrap-around: returns 0 if they are equal,
	 * 1 if 'a' comes after 'b', and 2 otherwise.
	 */
	public static int compareSequence(long a, long b)
	{
		if (a == b)
			return 0;

		// a negative 'a' never comes after 'b'
		if (a < 0)
			return 2;

		// a non-negative 'a' comes after a negative 'b'
		if (b < 0)
			return 1;

		// if one value is near the top of the range and the other near the bottom
		if (a > 0xCCCCCCCCL && b < 0x33333333L)
			return 2;
		// Mirror of the check above: a = 0x10 and b = 0xFFFFFFF0 gives 1, because a has wrapped
		// past b, while the swapped pair gives 2.
		if (b > 0xCCCCCCCCL && a < 0x33333333L)
			return 1;

		// if 'a' is greater than 'b'
		if (a > b)
			return 1;

		return 2;
	}

	/**
	 * Computes the previous sequence value.
	 */
	public static long previousSequence(long seq)
	{
		// Wraps at the bottom: 0 gives 0xFFFFFFFF, and 5 gives 4.
		if (seq <= 0)
			return 0xFFFFFFFFL;
		else
			return seq - 1;
	}

	/**
	 * Computes the next short sequence value.
	 */
	public static int nextShortSequence(int seq)
	{
		// 16-bit wrap: 0xFFFF and anything larger give 0, and 10 gives 11.
		if (seq > 0xFFFE)
			return 0;
		else
			return seq + 1;
	}

	/**
	 * Computes the next sequence value.
	 */
	public static long nextSequence(long seq)
	{
		// 32-bit wrap: 0xFFFFFFFF gives 0.
		if (seq > 0xFFFFFFFEL)
			return 0;
		else
			return seq + 1;
	}

	/**
	 * Computes the distance from 'b' to 'a', accounting for wrap-around.
	 */
	public static long sequenceDistance(long a, long b)
	{
		// A negative input gives 0. Across the wrap, a = 2 and b = 0xFFFFFFFE give 0xFFFFFFFF -
		// 0xFFFFFFFE + 1 + 2 = 4.
		if (a < 0 || b < 0)
			return 0;

		// if one value is near the top of the range and the other near the bottom
		if (b > 0xCCCCCCCCL && a < 0x33333333L)
			return 0xFFFFFFFFL - b + 1 + a;
		else
			return a - b;
	}

	/**
	 * Encodes the packet into a byte array.
	 */
	@Override
	public byte[] encode()
	{
		ByteBuilder builder = new ByteBuilder();
		builder.writeByte((byte)this.type);
		// Flag bits are last 0x1, padding 0x2, first 0x4 and extension 0x8. For example, first and
		// last together give 0x05.
		byte flags = 0;
		if (this.last) flags |= 0x1;
		if (this.padding) flags |= 0x2;
		if (this.first) flags |= 0x4;
		if (this.extension) flags |= 0x8;
		builder.writeByte(flags);
		builder.writeBytes(BitOps.toUint32Bytes(this.sequenceNumber, false));
		builder.writeBytes(BitOps.toUint16Bytes(this.timestamp, false));
		builder.writeBytes(BitOps.toUint16Bytes(this.payloadType, false));
		builder.writeBytes(BitOps.toUint32Bytes(this.arrivalTime, false));
		builder.writeBytes(this.payload);
		builder.writeBytesAt(2, BitOps.toUint16Bytes(builder.length + 2, false));
		// The length is written before the padding is appended, so the padding bytes are not
		// counted in it.
		builder.writeBytes(new byte[SctpChunk.paddingLength(builder.length)]);

		return builder.toByteArray();
	}

	@Override
	public boolean equals(Object obj)
	{
		try
		{
			// Equality uses the sequence number only. Null or a non-RtpPacket gives false through
			// the caught exception.
			RtpPacket packet = (RtpPacket)obj;
			return this.sequenceNumber == packet.sequenceNumber;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	@Override
	public String toString()
	{
		return Long.toString(this.sequenceNumber);
	}
}
