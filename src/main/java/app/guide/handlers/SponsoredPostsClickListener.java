/*
 * Opens the sponsored posts content for the social details fragment's current item. It passes the
 * item's id in SponsoredPostsParams through the fragment's content switcher.
 */
package app.guide.handlers;

import android.view.View;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.SocialItem;
import com.brivivel.android.app.fragments.guide.SocialDetailsFragment;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SponsoredPostsParams;

public final class SponsoredPostsClickListener implements View.OnClickListener {

  public final SocialDetailsFragment fragment;

  public SponsoredPostsClickListener(SocialDetailsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    SocialItem item = (SocialItem) fragment.getItem();
    // If no item is loaded, the click does nothing.
    if (item != null) {
      fragment.contentSwitcher().switchContent(ContentTypes.SPONSORED_POSTS,
          new SponsoredPostsParams(((Identifiable) item).getId()));
    }
  }
}
