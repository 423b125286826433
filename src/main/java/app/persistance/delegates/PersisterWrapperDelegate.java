/*
 * Adapts a Persister to the PersisterDelegate interface by forwarding each load and save
 * unchanged, with the same key and value.
 */
package app.persistance.delegates;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKey;

public  class PersisterWrapperDelegate<T> implements BasePersisterImpl.PersisterDelegate<T> {
  public final Persister persister;

  /**
   * Only the second argument is stored and receives the calls.
   */
  public PersisterWrapperDelegate(BasePersisterImpl persister, Persister persister1) {
    this.persister = persister1;
  }

  @Override
  public T load(StorageKey<T> key) {
    return persister.load(key);
  }

  @Override
  public void save(StorageKey<T> key, T expiringValue) {
    persister.save(key , expiringValue);
  }
}
