/*
 * A buffer borrowed from a size-keyed pool, with reference counting: the constructor takes the
 * first reference, retain adds one, and asView drops one. When the count reaches zero, asView
 * detaches the array and pushes it onto the pool queue for that array's length. When pool
 * statistics are enabled, returned and pooled byte totals are updated overall and for the buffer's
 * key.
 */
package app.media;

public class PooledBuffer extends DataBuffer {
  public ClassRegistry pool;
  public ReferenceCount refCount;
  public String key;

  public PooledBuffer(ClassRegistry pool, byte[] array, int capacity, boolean useNetworkOrder, String key) {
    super(array, 0, capacity, useNetworkOrder);
    this.pool = pool;
    this.refCount = new ReferenceCount();
    this.key = key;
    // The count starts at one, so a single asView call releases a newly made buffer.
    this.retain();
  }

  @Override
  public DataBuffer retain() {
    // A released buffer has a null array, so retaining after release throws instead of bringing it
    // back into use.
    if (array == null) {
      throw new RuntimeException(new Exception("DataBuffer already invalidated."));
    }
    refCount.count.incrementAndGet();
    return this;
  }

  @Override
  public DataBuffer asView() {
    ClassRegistry bufferPool = pool;
    String bufferKey = key;

    boolean isKeyedPool = bufferPool.statsEnabled;
    // The keyed stats node is looked up before the decrement, and only when stats are on and a key
    // exists.
    KeyedBufferStats keyedNode = isKeyedPool && bufferKey != null ? bufferPool.getKeyStats(bufferKey) : null;

    int count = refCount.count.decrementAndGet();
    if (count == 0) {
      byte[] clonedBuffer = this.array;
      // Nulling the field before handing the array back makes this instance unusable, since retain
      // checks it.
      this.array = null;

      Integer poolSize = clonedBuffer.length;
      BufferBucket bufferSizeNode = null;
      boolean exists = false;

      synchronized (bufferPool.sizePool.buffersBySize.lock) {
        // The bucket is found by array length: a 1500-byte array needs a 1500 bucket to already
        // exist, or the release throws.
        if (bufferPool.sizePool.buffersBySize.containsKey(poolSize)) {
          bufferSizeNode = bufferPool.sizePool.buffersBySize.map.get(poolSize);
          if (bufferSizeNode != null) {
            exists = true;
          }
        }
      }

      if (!exists) {
        throw new RuntimeException(new Exception("Cannot return a buffer to the pool that was not taken from the pool."));
      }

      // add the buffer to the pool
      BufferQueue bufferQueue = bufferSizeNode.queue;
      synchronized (bufferQueue.items) {
        bufferQueue.items.add(clonedBuffer);
      }

      // track (if configured)
      if (bufferPool.statsEnabled) {
        bufferPool.totalStats.returnedBytes.add(clonedBuffer.length);
        bufferPool.totalStats.pooledBytes.add(clonedBuffer.length);
        if (keyedNode != null) {
          keyedNode.returnedBytes.add(clonedBuffer.length);
          keyedNode.pooledBytes.add(clonedBuffer.length);
        }
      }
    } else if (count < 0) {
      // A count below zero means more releases than retains; it is only logged, and the call still
      // returns this.
      bufferPool.log.q("Cannot return a buffer to the pool with a negative retain count.");
    }

    return this;
  }

  @Override
  public boolean isPooled() {
    return true;
  }
}
