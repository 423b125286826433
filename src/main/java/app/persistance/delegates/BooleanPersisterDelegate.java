/*
 * Stores one boolean flag per key in SharedPreferences, using the key's id as the preference name.
 */
package app.persistance.delegates;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.StorageKey;

public  class BooleanPersisterDelegate implements BasePersisterImpl.PersisterDelegate<Boolean> {
  public final SharedPreferences preferences;
  public final boolean defaultValue;

  public BooleanPersisterDelegate(BasePersisterImpl persister, SharedPreferences preferences, boolean defaultValue) {
    this.preferences = preferences;
    this.defaultValue = defaultValue;
  }

  @Override
  public Boolean load(StorageKey<Boolean> key) {
    // If nothing is stored under the id, the default given to the constructor is returned.
    return preferences.getBoolean(key.id(), defaultValue);
  }

  @Override
  public void save(StorageKey<Boolean> key, Boolean value) {
    // apply() updates the in-memory preferences at once and writes to disk in the background; a
    // null value fails when it is unboxed.
    preferences.edit().putBoolean(key.id(), value).apply();
  }
}
