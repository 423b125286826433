/*
 * Opens the stored url in a browser on click. The context is taken from the social details
 * fragment's activity, not from the view that was clicked.
 */
package app.guide.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;
import com.brivivel.android.app.utils.IntentUtils;

public final class OpenSocialUrlClickListener implements View.OnClickListener {

  public final SocialDetailsFragment fragment;
  public final String url;

  public OpenSocialUrlClickListener(SocialDetailsFragment fragment, String url) {
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public final void onClick(View v) {
    Fragment frag = fragment;

    IntentUtils.openBrowser(frag.getActivity(), url);

  }
}
