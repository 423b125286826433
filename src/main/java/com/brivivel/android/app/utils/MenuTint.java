/*
 * Recolours the navigation, overflow and menu item icons of a toolbar, or the item icons of a
 * menu, with one colour; every path ends in tint, which mutates and wraps each drawable before
 * setting its tint and optional alpha.
 */
package com.brivivel.android.app.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints toolbar and menu icons with the app's foreground colour.
 */
public final class MenuTint {

    public static void colorIcons(Toolbar toolbar, int color) {
        colorIcons(toolbar.getContext(), toolbar.getMenu(), color);
        // An absent navigation or overflow icon stays absent, since tint returns null for null.
        toolbar.setNavigationIcon(tint(toolbar.getNavigationIcon(), color, null));
        toolbar.setOverflowIcon(tint(toolbar.getOverflowIcon(), color, null));
    }

    public static void colorIcons(Context context, Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            colorMenuItem(menu.getItem(i), color, null);
        }
    }

    /**
     * @param alpha the icon's alpha (0-255), or null to keep it
     */
    public static void colorMenuItem(MenuItem item, int color, Integer alpha) {
        final Drawable icon = item.getIcon();
        if (icon != null) {
            item.setIcon(tint(icon, color, alpha));
        }
    }

    private static Drawable tint(Drawable drawable, int color, Integer alpha) {
        if (drawable == null) {
            return null;
        }
        // mutate() comes first so the tint lands on this drawable's own state instead of the state
        // it shares with other drawables from the same resource.
        final Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        if (alpha != null) {
            wrapped.setAlpha(alpha);
        }
        return wrapped;
    }
}
