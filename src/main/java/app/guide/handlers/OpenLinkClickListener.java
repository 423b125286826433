/*
 * Opens the stored url in a browser through IntentUtils when the view is clicked, using the
 * clicked view's own context.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.utils.IntentUtils;

public final class OpenLinkClickListener implements View.OnClickListener {

  public final String url;

  public OpenLinkClickListener(String url) {
    this.url = url;
  }

  @Override
  public final void onClick(View v) {
    IntentUtils.openBrowser(v.getContext(), url);
  }
}
