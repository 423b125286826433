/*
 * Tests whether the AppSettings state held in a Triple's second slot has settings loaded,
 * returning false while settings() is null.
 */
package app.ui.actions;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.utils.Triple;

import rx.functions.Func1;

public final class SettingsPresentCheck implements Func1<Triple, Boolean> {
    public static final SettingsPresentCheck INSTANCE = new SettingsPresentCheck();

    @Override
    public Boolean call(Triple event) {
        return ((AppSettings.State) event.second).settings() != null;
    }
}
