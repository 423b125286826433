package app.persistance.delegates;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKey;

/**
 * Forwards load and save unchanged, so the wrapped Persister's null and error behaviour applies.
 */
public  class PersisterWrapperDelegate implements BasePersisterImpl.PersisterDelegate<Object> {
  public final Persister persister;

  public PersisterWrapperDelegate(BasePersisterImpl persister, Persister persister1) {
    this.persister = persister1;
  }

  @Override
  public Object load(StorageKey<Object> key) {
    return persister.load(key);
  }

  @Override
  public void save(StorageKey<Object> key, Object expiringValue) {
    persister.save(key , expiringValue);
  }
}
