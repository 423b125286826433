package app.rx.functions;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.graphics.drawable.IconCompat;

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
        // Adds only while manifest plus dynamic shortcuts stay below the per-activity limit. E.g.
        // 2 + 2 against a limit of 4 adds nothing and returns false.
        if ((sm.getManifestShortcuts().size() + dynamicCount) < sm.getMaxShortcutCountPerActivity()) {
            final ShortcutInfo.Builder builder = new ShortcutInfo.Builder(shortcutInfo.a, shortcutInfo.b)
                    .setShortLabel(shortcutInfo.d)
                    .setIntents(shortcutInfo.c);
            final IconCompat icon = shortcutInfo.f;
            if (icon != null) {
                builder.setIcon(icon.g(shortcutInfo.a));
            }
            if (!TextUtils.isEmpty(shortcutInfo.e)) {
                builder.setLongLabel(shortcutInfo.e);
            }
            // no disabled message is set for this shortcut
            if (!TextUtils.isEmpty(null)) {
                builder.setDisabledMessage(null);
            }
            // Rank 0 puts this shortcut first among the dynamic ones.
            builder.setRank(0);
            // setLongLived exists only from API 29. Older releases get the same flag through the
            // extras bundle key.
            if (Build.VERSION.SDK_INT >= 29) {
                builder.setLongLived(false);
            } else {
                final PersistableBundle extras = new PersistableBundle();
                extras.putBoolean("extraLongLived", false);
                builder.setExtras(extras);
            }
            // addDynamicShortcuts can still return false, e.g. when rate limited, and that result
            // is passed on.
            result = sm.addDynamicShortcuts(Collections.singletonList(builder.build()));
        }
        return result;
    }
}
