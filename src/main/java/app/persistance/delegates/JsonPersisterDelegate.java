/*
 * Keeps a value in SharedPreferences as a JSON string under the key's id. Jackson serializes the
 * value on save and parses the string back into the configured JavaType on load.
 */
package app.persistance.delegates;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.StorageKey;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import rx.exceptions.Exceptions;

public  class JsonPersisterDelegate<T> implements BasePersisterImpl.PersisterDelegate<T> {
  public final ObjectMapper mapper;
  public final SharedPreferences preferences;
  public final JavaType type;

  public JsonPersisterDelegate(BasePersisterImpl persister, ObjectMapper mapper, SharedPreferences preferences, JavaType type) {
    this.mapper = mapper;
    this.preferences = preferences;
    this.type = type;
  }

  @Override
  public T load(StorageKey<T> key) {
    try {
      String data = preferences.getString(key.id(), null);
      // A missing preference yields null without calling the mapper.
      if (data == null) {
        return null;
      }
      return mapper.readValue(data, type);
    } catch (IOException e) {
        // Malformed stored JSON surfaces as an unchecked exception, not as null.
        throw Exceptions.propagate(e);
    }
  }

  @Override
  public void save(StorageKey<T> key, T expiringValue) {
    try {
      String string = mapper.writeValueAsString(expiringValue);
      // apply() updates the in-memory preferences at once and writes to disk in the background.
      preferences.edit().putString(key.id(), string).apply();
    } catch (JsonProcessingException e) {
        // When serialization fails nothing is written, and the error is rethrown unchecked.
        throw Exceptions.propagate(e);
    }
  }
}
