package app.schedule.registration.filters;

import com.brivivel.android.app.data.reductor.meta.FlavorAppState;

import rx.functions.Func1;

public final class YourEventsSelector implements Func1 {
    public static final YourEventsSelector INSTANCE = new YourEventsSelector();

    /**
     * Reads the yourEvents events from the state and returns them as a java.util.List.
     */
    @Override
    public final Object call(Object state) {
        return ((FlavorAppState) state).yourEvents().events().asList();
    }
}
