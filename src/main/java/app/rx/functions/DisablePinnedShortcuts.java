/*
 * Collects the id of every currently pinned shortcut and disables them all in one call with a
 * shared message, then reports true.
 */
package app.rx.functions;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public final class DisablePinnedShortcuts implements Func1<ShortcutManager, Boolean> {
    public final String disabledMessage;
    public DisablePinnedShortcuts(String disabledMessage) {
        this.disabledMessage = disabledMessage;
    }
    @Override
    public final Boolean call(final ShortcutManager sm) {
        // Sized to the pinned count; with no pinned shortcuts an empty id list is passed to
        // disableShortcuts.
        final List<String> ids = new ArrayList<>(sm.getPinnedShortcuts().size());

        for (final ShortcutInfo si : sm.getPinnedShortcuts()) {
            ids.add(si.getId());
        }

        sm.disableShortcuts(ids, disabledMessage);

        return true;
    }
}
