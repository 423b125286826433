package app.ui.fragments.actions;

import rx.functions.Action1;

import t.a.a;

public final class LogoutSuccessLogAction implements Action1 {
    public static final LogoutSuccessLogAction INSTANCE = new LogoutSuccessLogAction();

    @Override
    public final void call(Object obj) {
        // Only logs the logout result, whatever its type. Nothing in the UI changes here.
        a.d.a("Logout success: %s", new Object[]{obj});
    }
}
