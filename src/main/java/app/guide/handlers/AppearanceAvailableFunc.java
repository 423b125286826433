/*
 * Stateless predicate over appearance-settings state that is true only when an appearance is
 * present, so the one shared INSTANCE can be reused everywhere.
 */
package app.guide.handlers;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;

import rx.functions.Func1;

public final class AppearanceAvailableFunc implements Func1 {
    public static final AppearanceAvailableFunc INSTANCE = new AppearanceAvailableFunc();

    @Override
    public Object call(Object state) {
        return ((AppearanceSettings.State) state).appearance() != null;
    }
}
