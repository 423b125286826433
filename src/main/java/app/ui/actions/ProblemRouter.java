/*
 * Acts on a problem string from the startup checks: force_login switches the main content to
 * sign-up with fresh SignUpParams, and access_code starts AccessCodeActivity. Any other value is
 * only logged. The strings match those that ForceLoginRoute and AccessCodeRoute produce.
 */
package app.ui.actions;

import timber.log.Timber;

import android.content.Intent;

import com.brivivel.android.app.activities.AccessCodeActivity;
import com.brivivel.android.app.activities.BaseMainActivity;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SignUpParams;

import rx.functions.Action1;

public final class ProblemRouter implements Action1<String> {
    public final BaseMainActivity activity;

    public ProblemRouter(BaseMainActivity activity) {
        this.activity = activity;
    }

    @Override public void call(String problem) {
        BaseMainActivity a = this.activity;
        Timber.d("Problems: %s", new Object[]{problem});
        // The literal is compared first, so a null problem falls through both branches and no
        // action is taken.
        if ("force_login".equals(problem)) {
            a.contentSwitcher()
                    .switchContent(ContentTypes.SIGN_UP, SignUpParams.create());
        } else if ("access_code".equals(problem)) {
            Intent intent = AccessCodeActivity.intent(a, false);
            a.startActivity(intent);
        }
    }
}
