/*
 * Binds a gallery card's video cell to the fields of VideosAdapter.ViewHolder: its preview, play
 * button, progress view, description and duration. unbind() nulls all five. Its ids belong to the
 * gallery card's cell layout, not to the video list row that VideoListAdapter's binder fills.
 */
package com.brivivel.android.app.adapters.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideosAdapter.ViewHolder target;

  @UiThread
  public VideosAdapter$ViewHolder_ViewBinding(VideosAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vPreview = Utils.findRequiredViewAsType(source, R.id.item_video_in_gallery_card_iv_preview, "field 'vPreview'", ImageView.class);
    // The play button and progress view are kept as plain Views, so only their View methods, such
    // as visibility or clicks, can be used without a cast.
    target.vPlayButton = Utils.findRequiredView(source, R.id.item_video_iv_play_button, "field 'vPlayButton'");
    target.vProgress = Utils.findRequiredView(source, R.id.item_video_in_gallery_card_progress_bar, "field 'vProgress'");
    target.vDescription = Utils.findRequiredViewAsType(source, R.id.item_video_in_gallery_card_tv_description, "field 'vDescription'", TextView.class);
    target.vDuration = Utils.findRequiredViewAsType(source, R.id.item_video_in_gallery_card_tv_duration, "field 'vDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind() throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPreview = null;
    target.vPlayButton = null;
    target.vProgress = null;
    target.vDescription = null;
    target.vDuration = null;
  }
}
