/*
 * Kotlin-callable no-argument function that asks the activity's content switcher to switch to the
 * held params and returns Unit.INSTANCE, so Kotlin code can treat it as a () -> Unit lambda.
 */
package app.rx.functions;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchContent implements Function0<Unit> {
    public final BaseAppActivity activity;
    public final SwitcherParams switcherParams;
    public SwitchContent(BaseAppActivity activity, SwitcherParams switcherParams) {
        this.activity = activity;
        this.switcherParams = switcherParams;
    }
    @Override
    public final Unit invoke() {
        activity.contentSwitcher().switchContent(switcherParams);
        return Unit.INSTANCE;
    }
}
