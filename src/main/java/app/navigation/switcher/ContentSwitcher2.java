/*
 * Contract for turning switcher params of one content-params type into a shown screen through the
 * given context switcher.
 */
package app.navigation.switcher;

import com.brivivel.android.app.ui.navigation.AndroidContextSwitcher;
import com.brivivel.android.app.ui.navigation.ContentParams;
import com.brivivel.android.app.ui.navigation.SwitcherParams;

public interface ContentSwitcher2<Params extends ContentParams> {

    void switchTo(SwitcherParams<Params> params, AndroidContextSwitcher contextSwitcher);
}
