/*
 * Reads the current access state on each call: the Dagger Lazy creates the cursor on its first get
 * and returns that same cursor afterwards, and getState reads the value at call time.
 */
package app.session.access;

import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.yheriatovych.reductor.Cursor;

import dagger.Lazy;

import java.util.concurrent.Callable;

public final class AccessStateCallable implements Callable<AccessSettings.State> {
    public final Lazy<Cursor<AccessSettings.State>> cursorLazy;

    public AccessStateCallable(Lazy<Cursor<AccessSettings.State>> cursorLazy) {
        this.cursorLazy = cursorLazy;
    }

    @Override
    public AccessSettings.State call() {
        return cursorLazy.get().getState();
    }
}
