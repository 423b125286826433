/*
 * Context switcher that starts activities from a fragment, so any result for a request code is
 * delivered back to that fragment rather than only its activity.
 */
package app.navigation.switcher;

import android.content.Intent;
import android.os.Bundle;

import com.brivivel.android.app.fragments.base.BaseAppFragment;

public class FragmentContextSwitcher extends BaseContextSwitcher {

    public final BaseAppFragment fragment;

    public FragmentContextSwitcher(final BaseAppFragment fragment) {
        // The base class keeps the activity returned by getBaseActivity, so fragment creation and
        // fragment transactions still run through that activity.
        super(fragment.getBaseActivity());
        this.fragment = fragment;
    }

    @Override
    public void startIntent(Integer requestCode, Intent intent, Bundle mBundle) {
        if(requestCode != null) {
            fragment.startActivityForResult(intent, requestCode, mBundle);
        } else {
            fragment.startActivity(intent, mBundle);
        }
    }
}
