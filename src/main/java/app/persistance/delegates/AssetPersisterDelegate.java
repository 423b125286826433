/*
 * Reads a typed value from a file bundled in the app's assets, using the key's id as the asset
 * path. The whole asset is copied into an Okio buffer and passed through Utils.decrypt, and
 * Jackson parses the resulting text into the configured type. Saving always throws, so this
 * delegate only supplies read-only data.
 */
package app.persistance.delegates;

import android.content.Context;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.StorageKey;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okio.Buffer;
import okio.Okio;
import okio.Source;

import rx.exceptions.Exceptions;

public class AssetPersisterDelegate<T> implements BasePersisterImpl.PersisterDelegate<T> {
  public final Context context;
  public final ObjectMapper mapper;
  public final JavaType type;

  public AssetPersisterDelegate(BasePersisterImpl persister, Context context, ObjectMapper mapper, JavaType type) {
    this.context = context;
    this.mapper = mapper;
    this.type = type;
  }

  @Override
  public T load(StorageKey<T> key) {
    try {
      Source source = Okio.source(this.context.getAssets().open(key.id()));
      Buffer buffer = new Buffer();
      try {
        // The asset stream is drained completely before the finally block closes it, so decryption
        // and parsing work on content already held in memory.
        buffer.writeAll(source);
      } finally {
        source.close();
      }
      // Bundled asset content is encrypted; decrypt it before parsing.
      final String data = Utils.decrypt(buffer.readUtf8());
      return mapper.readValue(data, type);
    } catch (IOException e) {
        // Any IOException from a missing asset, a failed read or a Jackson parse error is rethrown
        // unchecked, so callers get an exception rather than null.
        throw Exceptions.propagate(e);
    }
  }

  @Override
  public void save(StorageKey<T> key, T expiringValue) {
    throw new IllegalStateException("read only storage");
  }
}
