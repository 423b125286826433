/*
 * Persists one value as JSON in a single file through AndroidX AtomicFile, which writes to a
 * separate file and replaces the old content only when finishWrite succeeds. Loads and saves lock
 * on the same AtomicFile instance, so within one delegate a read never overlaps a write. The key
 * only appears in log messages; the file alone decides where the data lives.
 */
package app.persistance.delegates;

import androidx.core.util.AtomicFile;

import com.brivivel.android.app.persistance.BasePersisterImpl;
import com.brivivel.android.app.persistance.StorageKey;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import timber.log.Timber;

public class FilePersisterDelegate<T> implements BasePersisterImpl.PersisterDelegate<T> {

    public final File file;
    public final ObjectMapper mapper;
    public final AtomicFile atomicFile;
    public final Type type;

    public FilePersisterDelegate(BasePersisterImpl persister, File file, ObjectMapper mapper, Type type) {
        this.file = file;
        this.mapper = mapper;
        this.type = type;
        this.atomicFile = new AtomicFile(file);
    }

    @Override
    public T load(StorageKey<T> key) {
        T result = null;
        synchronized (atomicFile) {
            try (FileInputStream in = atomicFile.openRead()) {
                // The reflective Type is converted to a Jackson JavaType on every read.
                result = mapper.readValue(in, mapper.constructType(type));
            } catch (FileNotFoundException e) {
                // Nothing has been persisted yet.
                return null;
            } catch (Exception e) {
                // Any other failure, such as malformed JSON, is logged and treated as absent, so
                // load returns null instead of throwing.
                Timber.w(e, "Cannot read %s from file", key.id());
                return null;
            }
        }
        return result;
    }

    @Override
    public void save(StorageKey<T> key, T expiringValue) {
        synchronized (atomicFile) {
            FileOutputStream out = null;
            try {
                out = atomicFile.startWrite();
                mapper.writeValue(out, expiringValue);
                // finishWrite commits the new content; an IOException before this point goes to
                // the catch block instead.
                atomicFile.finishWrite(out);
            } catch (IOException e) {
                Timber.w(e, "Failed to persist %s", key.id());
                // out is still null when startWrite itself threw, so there is no partial output to
                // discard; otherwise failWrite drops it and the earlier file stays in place.
                if (out != null) {
                    atomicFile.failWrite(out);
                }
            }
        }
    }

}
