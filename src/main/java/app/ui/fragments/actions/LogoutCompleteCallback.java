/*
 * Kotlin no-argument callback that runs the fragment's onLogoutClicked and returns Unit, so Java
 * code can be passed where a Kotlin function is expected.
 */
package app.ui.fragments.actions;

import com.brivivel.android.app.fragments.base.BaseLogoutFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LogoutCompleteCallback implements Function0<Unit> {
    public final BaseLogoutFragment fragment;

    public LogoutCompleteCallback(BaseLogoutFragment fragment) {this.fragment = fragment;}

    @Override
    public Unit invoke() {
        fragment.onLogoutClicked();
        return Unit.INSTANCE;
    }
}
