/*
 * Binds the interactive map screen's views into the fragment: the map view, the sliding card with
 * its booth list and the booth's name and number, the sliding-up panel and the progress layout.
 * unbind clears all seven.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.InteractiveMapView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InteractiveMapFragment_ViewBinding implements Unbinder {
  private InteractiveMapFragment target;

  /**
   * Runs on the main thread. The lookups happen in the listed order, so the first missing or
   * mistyped view stops binding with IllegalStateException and leaves the later fields unset.
   */
  @UiThread
  public InteractiveMapFragment_ViewBinding(InteractiveMapFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", InteractiveMapView.class);
    target.mSlidingCard = Utils.findRequiredViewAsType(source, R.id.sliding_card, "field 'mSlidingCard'", ViewGroup.class);
    // The booth content is found as a ListView; the layout's view with this id must be one, or
    // binding fails.
    target.mBoothContentContainer = Utils.findRequiredViewAsType(source, R.id.booth_content_container, "field 'mBoothContentContainer'", ListView.class);
    target.mBoothName = Utils.findRequiredViewAsType(source, R.id.booth_name, "field 'mBoothName'", TextView.class);
    target.mBoothNumber = Utils.findRequiredViewAsType(source, R.id.booth_number, "field 'mBoothNumber'", TextView.class);
    target.mSlidingUpLayout = Utils.findRequiredViewAsType(source, R.id.sliding_up_layout, "field 'mSlidingUpLayout'", SlidingUpPanelLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'mProgressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InteractiveMapFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a repeated unbind fails at the check rather than
    // clearing again.
    this.target = null;

    target.mMapView = null;
    target.mSlidingCard = null;
    target.mBoothContentContainer = null;
    target.mBoothName = null;
    target.mBoothNumber = null;
    target.mSlidingUpLayout = null;
    target.mProgressLayout = null;
  }
}
