/*
 * Bouncy Castle DatagramTransport kept in memory. send copies outgoing records and hands them to
 * the onData callback. Incoming DataBuffers are queued by enqueue and drained by receive. A queued
 * buffer is retained on enqueue and freed once fully read or on close. lock guards the queue,
 * while monitor is where receive waits and enqueue notifies.
 */
package app.media;

import fm.liveswitch.IAction1;

import app.zoom.helper.ZoomHelpersKt;

import java.util.Vector;

public class PacketBuffer2 implements org.bouncycastle.crypto.tls.DatagramTransport {

    /**
     * 20 plus 16 times 4 gives 84 reserved bytes.
     */
    public static int reservedHeaderBytes = 20 + (16 * 4);

    public Vector<DataBuffer> pendingChunks = new Vector<DataBuffer>();
    public Object lock = new Object();
    public int mtu = 1472;
    /**
     * 1500 minus 84 minus 8 gives a send limit of 1408 bytes.
     */
    public int maxPacketSize = 1500 - PacketBuffer2.reservedHeaderBytes - 8;

    public IAction1<byte[]> onData;
    public Lockable monitor;

    public PacketBuffer2(IAction1<byte[]> aOnData) {
        this.monitor = new Lockable();
        this.onData = aOnData;
    }

    @Override
    public int receive(byte[] aBuffer, int aOffset, int aLength, int aTimeout) {
        // The first read returns immediately if data is already queued. Otherwise one wait of up
        // to aTimeout is followed by exactly one more read.
        synchronized (this.monitor) {
            int bytesRead = this.readFromQueue(aBuffer, aOffset, aLength);
            if (bytesRead != -1) {
                return bytesRead;
            }

            // wait for new data, then try once more
            this.monitor.await(aTimeout);

            bytesRead = this.readFromQueue(aBuffer, aOffset, aLength);
            if (bytesRead != -1) {
                return bytesRead;
            }

            // -1 tells the caller that nothing arrived within the timeout.
            return -1;
        }
    }

    @Override
    public void send(byte[] aBuffer, int aOffset, int aLength) {
        // Read once into a local, so a concurrent change of onData cannot leave a null between the
        // check and the call. A null callback drops the data.
        IAction1<byte[]> o = this.onData;
        if (o != null) {
            // The range is copied, so the caller may reuse aBuffer after send returns.
            byte[] bytes = ZoomHelpersKt.copyRange(aBuffer, aOffset, aLength);
            o.invoke(bytes);
        }
    }

    @Override
    public int getReceiveLimit() {
        return this.mtu;
    }

    @Override
    public int getSendLimit() {
        return this.maxPacketSize;
    }

    /**
     * Copies from the head chunk only, at most aLength bytes. It returns -1 on an empty queue.
     */
    public final int readFromQueue(byte[] aBuffer, int aOffset, int aLength) {
        synchronized (this.lock) {
            if (this.pendingChunks.size() > 0) {
                int bytesToRead = 0;
                DataBuffer chunk = this.pendingChunks.get(0);
                // A chunk longer than the buffer is read in parts. For example, a 100-byte chunk
                // with aLength 60 returns 60 now, and the remaining 40 bytes on the next call.
                bytesToRead = Math.min(aLength, chunk.length);
                System.arraycopy(chunk.getBuffer(), chunk.offset, aBuffer, aOffset, bytesToRead);
                if (bytesToRead == chunk.length) {
                    this.pendingChunks.remove(0);
                    // Freeing here balances the retain in enqueue, once the chunk is fully
                    // consumed.
                    chunk.free();
                } else {
                    // The unread tail replaces the head, so the next read continues where this one
                    // stopped.
                    this.pendingChunks.set(0, chunk.slice(bytesToRead, chunk.length - bytesToRead));
                }

                return bytesToRead;
            }
            return -1;
        }
    }

    public void enqueue(DataBuffer chunk) {
        synchronized (this.lock) {
            this.pendingChunks.add(chunk);
            // Retained so the chunk stays valid while queued, until readFromQueue or close frees
            // it.
            chunk.retain();
        }
        // The notify is done under monitor, outside lock, to wake a receive waiting for data.
        synchronized (this.monitor) {
            this.monitor.notify();
        }
    }

    @Override
    public void close() {
        synchronized(this.lock) {
            // Each queued chunk is freed once, matching its retain, before the queue is emptied.
            for (DataBuffer pendingChunk : this.pendingChunks) {
                pendingChunk.free();
            }
            this.pendingChunks.clear();
        }
    }
}
