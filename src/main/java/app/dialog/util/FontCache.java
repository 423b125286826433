/*
 * Loads typefaces from the app's assets on demand and keeps each successful load in one
 * process-wide map keyed by font name, so later requests reuse the same Typeface.
 */
package app.dialog.util;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache {
    public static final SimpleArrayMap<String, Typeface> typefaces = new SimpleArrayMap<>();

    public FontCache() {
    }

    // Loads "fonts/<name>" from the assets once and caches it; returns null if it can't be created
    public static Typeface loadTypeface(Context context, String name) {
        SimpleArrayMap<String, Typeface> cache = typefaces;
        // Lookup and insert run under the map's lock, so two threads asking for a new name can't
        // both create it.
        synchronized (cache) {
            if (cache.indexOfKey(name) < 0) {
                try {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s", name));
                    cache.put(name, typeface);
                    return typeface;
                } catch (RuntimeException e) {
                    // Nothing is cached on failure, so a later call with the same name tries the
                    // asset again.
                    return null;
                }
            }
            return cache.getOrDefault(name, null);
        }
    }
}
