package com.brivivel.android.app.utils;

import android.graphics.Color;

/**
 * Colour arithmetic for tinting with the app's appearance colours.
 */
public final class ColorUtils {

    private static final float DARKER_FACTOR = 0.8f;

    /**
     * The colour with its brightness lowered by a fifth, for pressed states.
     */
    public static int darkerColor(int color) {
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= DARKER_FACTOR;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * The colour with the given alpha (0-255).
     */
    public static int alpha(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }

    public static int blendARGB(int color1, int color2, float ratio) {
        return androidx.core.graphics.ColorUtils.blendARGB(color1, color2, ratio);
    }
}
