package app.adapters.editavatar;

import rx.functions.Action1;

import t.a.a;

public final class DisableRecommendationsErrorAction implements Action1 {
    public static final DisableRecommendationsErrorAction INSTANCE = new DisableRecommendationsErrorAction();

    @Override
    public void call(Object obj) {
        // The emitted value must be a Throwable; the message names the failed disable.
        a.d.j((Throwable) obj, "Disable session recommendations error", new Object[0]);
    }
}
