/*
 * View click handler that closes the collapsing-toolbar about section fragment;
 * AboutSectionColorsAction installs it as the toolbar's navigation listener.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.fragments.guide.AboutSectionCollapsingToolbarFragment;

public final class AboutSectionCollapsingCloseListener implements View.OnClickListener {
  public final AboutSectionCollapsingToolbarFragment fragment;

  public AboutSectionCollapsingCloseListener(AboutSectionCollapsingToolbarFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.closeFragment();
  }
}
