/*
 * Stateless shared instance that removes all dynamic shortcuts through the given manager and then
 * reports true unconditionally.
 */
package app.rx.functions;

import android.content.pm.ShortcutManager;

import rx.functions.Func1;

public final class ClearDynamicShortcuts implements Func1<ShortcutManager, Boolean> {
    public static final ClearDynamicShortcuts INSTANCE = new ClearDynamicShortcuts();
    @Override
    public final Boolean call(ShortcutManager sm) {
        sm.removeAllDynamicShortcuts();
        return true;
    }
}
