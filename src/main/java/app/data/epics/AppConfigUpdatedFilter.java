/*
 * Stateless predicate, shared through INSTANCE, that accepts an action whose type is
 * APP_CONFIG_UPDATED or APP_CONFIG_NOT_MODIFIED.
 */
package app.data.epics;

import com.yheriatovych.reductor.Action;

import rx.functions.Func1;

public final class AppConfigUpdatedFilter implements Func1 {
    public static final AppConfigUpdatedFilter INSTANCE = new AppConfigUpdatedFilter();

    @Override
    public Object call(Object o) {
        Action action = (Action) o;
        // Calling equals on the constant keeps a null type from throwing.
        return "APP_CONFIG_UPDATED".equals(action.type) || "APP_CONFIG_NOT_MODIFIED".equals(action.type);
    }
}
