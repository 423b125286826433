/*
 * Click handler for a clickable text span on the signup screen that opens the privacy policy
 * through BrowserUtils with the fragment's activity.
 */
package app.auth;

import com.brivivel.android.app.fragments.profile.SignupFragment;
import com.brivivel.android.app.utils.BrowserUtils;
import com.brivivel.android.app.utils.Utils;

public final class SignupPrivacyClickListener implements Utils.ClickSpan.OnClickListener {
    public final SignupFragment fragment;

    @Override
    public final void onClick() {
        // The activity is looked up at click time, not at construction.
        BrowserUtils.showPrivacyPolicy(this.fragment.getActivity());
    }

    public SignupPrivacyClickListener(SignupFragment fragment) {
        this.fragment = fragment;
    }
}
