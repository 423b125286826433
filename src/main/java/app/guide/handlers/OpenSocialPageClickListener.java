/*
 * On click, opens the stored url in a browser through IntentUtils. The context is the social
 * details fragment's activity rather than the clicked view's.
 */
package app.guide.handlers;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;
import com.brivivel.android.app.utils.IntentUtils;

public final class OpenSocialPageClickListener implements View.OnClickListener {

  public final SocialDetailsFragment fragment;
  public final String url;

  public OpenSocialPageClickListener(SocialDetailsFragment fragment, String url) {
    this.fragment = fragment;
    this.url = url;
  }

  @Override
  public final void onClick(View v) {
    final Fragment frag = fragment;

    IntentUtils.openBrowser(frag.getActivity(),url);
  }
}
