/*
 * Decides whether login is forced. The result is true only when the app metadata marks the app as
 * social, settings are present and their forceLogin flag is set; null settings give false instead
 * of failing.
 */
package app.ui.actions;

import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Func1;

public final class ForceLoginChecker implements Func1<HubSettings, Boolean> {
    public final BaseMainActivity activity;

    public ForceLoginChecker(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override public Boolean call(HubSettings settings) {
        BaseMainActivity a = this.activity;
        return a.mAppMetadataHelper.isSocial() && settings != null && settings.forceLogin;
    }

}
