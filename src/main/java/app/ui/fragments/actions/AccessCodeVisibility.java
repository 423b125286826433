/*
 * Decides whether the login fragment shows its access-code field, based on the access state and
 * the app settings.
 */
package app.ui.fragments.actions;

import android.text.TextUtils;

import androidx.core.util.Pair;

import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.data.reductor.meta.AccessSettings;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.model.settings.HubSettings;

import rx.functions.Action1;

public final class AccessCodeVisibility implements Action1<Pair<AccessSettings.State, AppSettings.State>> {
    public final BaseLoginFragment fragment;

    public AccessCodeVisibility(BaseLoginFragment fragment) {this.fragment = fragment;}

    @Override
    public void call(Pair<AccessSettings.State, AppSettings.State> pair) {
        AccessSettings.State access = pair.first;
        HubSettings settings = pair.second.settings();
        // The field shows when access is not granted, or when settings require a code and no
        // access hash is stored. For example, granted access with an empty hash and accessCode
        // true still shows it. Settings must be non-null when access is granted.
        fragment.showAccessCodeField(!access.access() ||
                (settings.accessCode && TextUtils.isEmpty(access.accessHash())));
    }
}
