/*
 * Binds a booth row. It finds the row's header, tracks, icon, type and name views, and reads three
 * icon dimensions and four feature labels from resources. unbind clears only the view fields; the
 * sizes and strings are plain values and stay in the holder.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.TracksCirclesView;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BoothContentAdapter$BoothContentHolder_ViewBinding implements Unbinder {
  private BoothContentAdapter.BoothContentHolder target;

  @UiThread
  public BoothContentAdapter$BoothContentHolder_ViewBinding(BoothContentAdapter.BoothContentHolder target, View source) {
    this.target = target;

    // mBoothHeader is kept as a plain View; the other views are cast to their widget types, and a
    // mismatch throws.
    target.mBoothHeader = Utils.findRequiredView(source, R.id.boothHeader, "field 'mBoothHeader'");
    target.mTracks = Utils.findRequiredViewAsType(source, R.id.tracks, "field 'mTracks'", TracksCirclesView.class);
    target.mBoothIcon = Utils.findRequiredViewAsType(source, R.id.boothIcon, "field 'mBoothIcon'", RoundedForegroundImageView.class);
    target.mBoothType = Utils.findRequiredViewAsType(source, R.id.boothType, "field 'mBoothType'", TextView.class);
    target.mBoothName = Utils.findRequiredViewAsType(source, R.id.boothName, "field 'mBoothName'", TextView.class);

    // Resources are read through the row view's context, once per binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize turns each dimension into whole pixels for the screen density,
    // rounding so that a non-zero size gives at least one pixel.
    target.mLargeIconSize = res.getDimensionPixelSize(R.dimen.organization_icon_size_large);
    target.mIconSize = res.getDimensionPixelSize(R.dimen.organization_icon_size_medium);
    target.mPadding = res.getDimensionPixelSize(R.dimen.organization_icon_padding);
    target.speaker = res.getString(R.string.speaker_feature);
    target.exhibitor = res.getString(R.string.exhibitor_feature);
    target.sponsor = res.getString(R.string.sponsor_feature);
    target.session = res.getString(R.string.session_feature);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoothContentAdapter.BoothContentHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBoothHeader = null;
    target.mTracks = null;
    target.mBoothIcon = null;
    target.mBoothType = null;
    target.mBoothName = null;
  }
}
