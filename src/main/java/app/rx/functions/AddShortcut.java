/*
 * Adds one dynamic shortcut through a ShortcutManager and returns whether it was added, or false
 * when the limit check below blocks it.
 */
package app.rx.functions;

import android.content.pm.ShortcutManager;

import androidx.core.content.pm.ShortcutInfoCompat;

import java.util.Collections;

import rx.functions.Func1;

public final class AddShortcut implements Func1<ShortcutManager, Boolean> {
    public final ShortcutInfoCompat shortcutInfo;
    public AddShortcut(ShortcutInfoCompat shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }
    @Override
    public final Boolean call(ShortcutManager sm) {
        boolean result = false;
        final int dynamicCount = sm.getDynamicShortcuts().size();
        // Adds only while manifest plus dynamic shortcuts are below the per-activity limit: with a
        // limit of 5 and 2 manifest shortcuts, 2 dynamic still adds but 3 returns false.
        if ((sm.getManifestShortcuts().size() + dynamicCount) < sm.getMaxShortcutCountPerActivity()) {
            result = sm.addDynamicShortcuts(Collections.singletonList(shortcutInfo.toShortcutInfo()));
        }
        return result;
    }
}
