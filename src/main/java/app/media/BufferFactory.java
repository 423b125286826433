/*
 * A contract for allocating DataBuffer instances by size, with optional boolean options.
 */
package app.media;

public interface BufferFactory {
    DataBuffer allocateDefault(final int p0);

    DataBuffer allocateWithFlags(final int p0, final boolean p1, final boolean p2);

    DataBuffer allocate(final int p0, final boolean p1);
}
