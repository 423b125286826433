/*
 * Disables the single shortcut with the held id, supplying the held message as the text shown for
 * it while disabled, then returns true.
 */
package app.rx.functions;

import android.content.pm.ShortcutManager;

import java.util.Collections;

import rx.functions.Func1;

public final class DisableShortcut implements Func1<ShortcutManager, Boolean> {
    public final String shortcutId;
    public final String message;
    public DisableShortcut(String shortcutId, String message) {
        this.shortcutId = shortcutId;
        this.message = message;
    }
    @Override
    public final Boolean call(ShortcutManager sm) {
        sm.disableShortcuts(Collections.singletonList(shortcutId), message);
        return true;
    }
}
