/*
 * Binds a video list row's preview image, description, duration and bottom divider to the fields
 * of VideoListAdapter.ViewHolder by id, and nulls all four in unbind(). A lookup fails at once,
 * with the field's name, when its view is missing or of the wrong type, and unbind() may run only
 * once.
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

public class VideoListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoListAdapter.ViewHolder target;

  @UiThread
  public VideoListAdapter$ViewHolder_ViewBinding(VideoListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.vPreview = Utils.findRequiredViewAsType(source, R.id.item_video_in_video_list_iv_preview, "field 'vPreview'", ImageView.class);
    target.vDescription = Utils.findRequiredViewAsType(source, R.id.item_video_in_video_list_tv_description, "field 'vDescription'", TextView.class);
    target.vDuration = Utils.findRequiredViewAsType(source, R.id.item_video_in_video_list_tv_duration, "field 'vDuration'", TextView.class);
    // The divider is kept as a plain View, typed only as far as the holder needs.
    target.bottomDivider = Utils.findRequiredView(source, R.id.item_video_in_video_list_bottom_divider, "field 'bottomDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vPreview = null;
    target.vDescription = null;
    target.vDuration = null;
    target.bottomDivider = null;
  }
}
