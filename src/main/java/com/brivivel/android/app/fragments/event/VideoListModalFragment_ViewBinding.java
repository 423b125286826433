/*
 * Looks up the recycler view by id, checks that it is a RecyclerView, and stores it in the
 * fragment's videoList field. unbind clears that field again.
 */
package com.brivivel.android.app.fragments.event;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class VideoListModalFragment_ViewBinding implements Unbinder {
  private VideoListModalFragment target;

  @UiThread
  public VideoListModalFragment_ViewBinding(VideoListModalFragment target, View source) {
    this.target = target;

    target.videoList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'videoList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoListModalFragment target = this.target;
    // The first unbind nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoList = null;
  }
}
