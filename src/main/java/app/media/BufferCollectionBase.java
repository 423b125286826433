/*
 * Adds no members; it only ties a formatted buffer type, its own collection type and a media
 * format type to ObjectCollection.
 */
package app.media;

import fm.liveswitch.MediaFormat;

public abstract class BufferCollectionBase<TBuffer extends FormattedBuffer<TFormat, TBuffer>, TBufferCollection extends BufferCollectionBase<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>> extends ObjectCollection<TBuffer, TBufferCollection> {
}
