package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.R;

/**
 * Why the user turns session recommendations off, as the settings dialog lists it; the key is
 * what the analytics report sends. Its callers name it RecommendationsSettingsDialogs$SwitchOffReason.
 */
public enum RecommendationsSettingsDialogs$SwitchOffReason {
    NOT_RELEVANT("not-relevant", R.string.recommendations_off_not_relevant),
    TOO_MANY("too-many", R.string.recommendations_off_too_many),
    OTHER("other", R.string.recommendations_off_other);

    public final String key;
    public final int titleId;

    RecommendationsSettingsDialogs$SwitchOffReason(String key, int titleId) {
        this.key = key;
        this.titleId = titleId;
    }
}
