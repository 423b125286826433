/*
 * Passes an access and settings pair only once app settings are present, so steps after it can
 * read settings() without a null check.
 */
package app.ui.fragments.actions;

import androidx.core.util.Pair;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;

import rx.functions.Func1;

public final class HasSettingsFilter implements Func1<Pair<AccessSettings.State, AppSettings.State>, Boolean> {
    public static final HasSettingsFilter INSTANCE = new HasSettingsFilter();

    @Override
    public Boolean call(Pair<AccessSettings.State, AppSettings.State> pair) {
        return pair.second.settings() != null;
    }
}
