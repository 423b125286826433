/*
 * Keeps the app's colors and the appearance they came from. The actions created in AppearanceEpics
 * set both with APPEARANCE_SET_COLORS, and the reducer restores both from the Persister on
 * rehydrate. Until either happens, the state is a white background with a black foreground and no
 * appearance, so hasData() is false. Colors are ARGB ints, and subtitle() derives a translucent
 * text color from the foreground.
 */
package com.brivivel.android.app.data.reductor.meta;

import androidx.core.graphics.ColorUtils;

import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.persistance.Persister;
import com.brivivel.android.app.persistance.StorageKeys;
import com.yheriatovych.reductor.Action;
import com.yheriatovych.reductor.Actions;
import com.yheriatovych.reductor.Reducer;
import com.yheriatovych.reductor.annotations.ActionCreator;

/**
 * The app's look (shared by all app stages): the appearance of the last app config and the colors
 * made from it.
 */
public final class AppearanceSettings {

    private AppearanceSettings() {
    }

    @ActionCreator
    public interface AppearanceActions {
        @ActionCreator.Action("APPEARANCE_SET_COLORS")
        Action setColors(Colors colors, Appearance appearance);
    }

    /**
     * What the appearance epics dispatch.
     */
    public static final class AppearanceEpics {
        public final AppearanceActions appearanceActions = Actions.from(AppearanceActions.class);
    }

    public static final class Colors {
        public int background;
        public int foreground;

        public static Colors create(int background, int foreground) {
            Colors colors = new Colors();
            colors.background = background;
            colors.foreground = foreground;
            return colors;
        }

        public int background() {
            return background;
        }

        public int foreground() {
            return foreground;
        }

        /**
         * Text on the background is drawn in the foreground color.
         */
        public int text() {
            return foreground;
        }

        /**
         * Keeps the foreground's RGB and sets its alpha to 0xB3 (179 of 255, about 70% opaque).
         * For black, 0xFF000000, this gives 0xB3000000.
         */
        public int subtitle() {
            return ColorUtils.setAlphaComponent(foreground, 0xB3);
        }
    }

    public static final class State {
        private final Colors colors;
        private final Appearance appearance;

        State(Colors colors, Appearance appearance) {
            this.colors = colors;
            this.appearance = appearance;
        }

        public Colors colors() {
            return colors;
        }

        public Appearance appearance() {
            return appearance;
        }

        /**
         * Only the appearance is checked, because the default state already has colors and so they
         * cannot show whether a config arrived.
         */
        public boolean hasData() {
            return appearance != null;
        }
    }

    /**
     * What is kept of the state between runs.
     */
    public static final class Cache {
        /**
         * The Persister loads this object under APP_APPEARANCE on rehydrate.
         */
        public Colors colors;
        public Appearance appearance;

        public static Cache create(Colors colors, Appearance appearance) {
            Cache cache = new Cache();
            cache.colors = colors;
            cache.appearance = appearance;
            return cache;
        }
    }

    public static final class AppearanceReducer implements Reducer<State> {
        @Override
        public State reduce(State state, Action action) {
            if (state == null) {
                // black on white until an app config gives the colors
                state = new State(Colors.create(0xFFFFFFFF, 0xFF000000), null);
            }
            switch (action.type) {
                case "META_ACTION_REHYDRATE": {
                    Cache cache = ((Persister) action.values[0]).load(StorageKeys.APP_APPEARANCE);
                    // The colors and appearance are taken exactly as saved, with no fallback to
                    // the defaults for either field.
                    return cache == null ? state : new State(cache.colors, cache.appearance);
                }
                case "APPEARANCE_SET_COLORS":
                    // The colors and appearance are replaced together, so both always come from
                    // the same action.
                    return new State((Colors) action.values[0], (Appearance) action.values[1]);
                default:
                    return state;
            }
        }
    }
}
