/*
 * Switches content on the emitted fragment using switcher params fixed at construction.
 */
package app.ui.menu.actions;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

import rx.functions.Action1;

public final class SwitchContentAction implements Action1 {

    public final SwitcherParams params;

    public SwitchContentAction(SwitcherParams switcherParams) {
        this.params = switcherParams;
    }

    @Override
    public final void call(Object obj) {
        BaseAppFragment fragment = (BaseAppFragment) obj;
        // The same params are reused on each emission; only the target fragment changes.
        fragment.contentSwitcher().switchContent(this.params);
    }
}
