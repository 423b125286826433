/*
 * Holds the state of one SCTP association: TSN counters, send and receive windows, timeout, chunk
 * buffers, a send queue, an owner, a numeric state, a close state and a secret. The first
 * constructor starts fresh with empty buffers and a random secret; the second takes its numbers
 * and secret from the caller. reset clears the pause, ack and closed fields and sets state to 0,
 * and copyFrom takes another association's counters and buffers and then calls reset.
 */
package app.media;

import java.security.SecureRandom;
import java.util.Date;
import java.util.Random;

public class SctpAssociation
{

	/**
	 * Buffer factory for this class; the first constructor uses it to allocate the secret.
	 */
	public static BufferFactory LOG = ClassRegistry.getBufferFactory(SctpAssociation.class);

	public long ackedTsn;
	public ChunkBuffer receiveBuffer;
	public ChunkBuffer sendBuffer;
	public ToggleFlag sendQueue;
	public long timeout;
	public SctpAssociationOwner owner;
	public int state;
	public CloseState closeState;

	public long initialTsn;
	public long sendWindow;
	public long receiveWindow;
	public long highestTsn;
	public long sendTime;
	public boolean paused;
	public long tag;
	public DataBuffer secret;
	public long lastAck;

	public long nextAck;

	public boolean closed;

	public SctpAssociation(int sendBufferLength, int receiveBufferLength, long tag)
	{
		new Date();
		this.initialTsn = 0;
		this.closed = false;

		// Only this constructor sets a close state; one built with the second constructor has a
		// null close state until it is set.
		this.closeState = CloseState.ClosedNeverOpened;

		this.sendBuffer = new ChunkBuffer(sendBufferLength);
		this.receiveBuffer = new ChunkBuffer(receiveBufferLength);

		this.tag = tag;
		this.secret = SctpAssociation.LOG.allocateDefault(10);

		// Random bytes are drawn into a separate array of the secret's length and copied in, so
		// every byte of the secret buffer is overwritten whatever length the factory returned.
		Random rng = new SecureRandom();
		byte[] secretBuf = this.secret.getBuffer();
		byte[] rngBuf = new byte[secretBuf.length];
		rng.nextBytes(rngBuf);

		for (int i = 0; i < secretBuf.length; i++)
		{
			secretBuf[i] = rngBuf[i];
		}

		// After reset, lastAck and nextAck are -1 and state is 0; the other counters stay at their
		// default 0.
		this.reset();
	}

	/**
	 * highestTsn starts equal to initialTsn; receiveBuffer, sendQueue, owner and closeState stay
	 * null, and reset is not called, so state keeps its default 0.
	 */
	public SctpAssociation(long initialTsn, long sendWindow, long receiveWindow, long timeout, int sendBufferLength, DataBuffer secret)
	{
		new Date();
		this.lastAck = -1;
		this.nextAck = -1;

		this.initialTsn = initialTsn;
		this.sendWindow = sendWindow;
		this.receiveWindow = receiveWindow;
		this.highestTsn = initialTsn;
		this.timeout = timeout;
		this.sendBuffer = new ChunkBuffer(sendBufferLength);
		this.secret = secret;

		this.paused = false;
		this.closed = false;
	}

	public long getLastAck()
	{
		return lastAck;
	}

	public SctpAssociationOwner getOwner()
	{
		return owner;
	}

	public long getAckedTsn()
	{
		return ackedTsn;
	}

	public long getTimeout()
	{
		return this.timeout;
	}

	public ChunkBuffer getReceiveBuffer()
	{
		return receiveBuffer;
	}

	public ToggleFlag getSendQueue()
	{
		return sendQueue;
	}

	public int getState()
	{
		return this.state;
	}

	public CloseState getCloseState()
	{
		return this.closeState;
	}

	public void setLastAck(long value)
	{
		this.lastAck = value;
	}

	public void setOwner(SctpAssociationOwner value)
	{
		this.owner = value;
	}

	public void setAckedTsn(long value)
	{
		this.ackedTsn = value;
	}

	public void setTimeout(long value)
	{
		this.timeout = value;
	}

	public void setPaused(boolean value)
	{
		this.paused = value;
	}

	public void setState(int value)
	{
		this.state = value;
	}

	/**
	 * sendBuffer and sendQueue are shared by reference with the other association, not duplicated;
	 * receiveBuffer, tag, secret, owner and close state keep this object's values.
	 */
	public void copyFrom(SctpAssociation association)
	{
		this.initialTsn = association.initialTsn;
		this.sendWindow = association.sendWindow;
		this.receiveWindow = association.receiveWindow;
		this.highestTsn = association.highestTsn;
		this.timeout = association.timeout;
		this.ackedTsn = association.ackedTsn;
		this.sendBuffer = association.sendBuffer;
		this.sendQueue = association.sendQueue;
		this.reset();
	}

	/**
	 * Ends with state 0, paused and closed false, and both ack markers at -1.
	 */
	public void reset()
	{
		this.paused = false;
		this.state = 4;
		this.nextAck = -1;
		this.lastAck = -1;
		this.state = 0;
		this.closed = false;
	}

}
