/*
 * Stores raw strings in SharedPreferences under the key's id, with no conversion in either
 * direction.
 */
package app.persistance.delegates;

import android.content.SharedPreferences;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.StorageKey;

public  class PreferencesPersisterDelegate<T extends String> implements BasePersisterImpl.PersisterDelegate<String> {
  public final SharedPreferences preferences;

  public PreferencesPersisterDelegate(BasePersisterImpl persister, SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override
  public String load(StorageKey<String> key) {
    // Returns null when nothing is stored under the id.
    return preferences.getString(key.id(), null);
  }

  @Override
  public void save(StorageKey<String> key, String expiringValue) {
    // Under the SharedPreferences contract, a null value removes the entry, so a later load
    // returns null.
    preferences.edit().putString(key.id(), expiringValue).apply();
  }
}
