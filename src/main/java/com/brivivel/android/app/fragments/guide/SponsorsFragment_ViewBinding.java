/*
 * Connects SponsorsFragment's fields to the views of its inflated layout and wires the banner's
 * close button. The constructor looks up each required view by id and casts it to the field's
 * type. unbind clears those fields and the click listener before handing off to the parent
 * binding, and a second unbind throws.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.base.AbstractFeatureFragment_ViewBinding;
import com.futuremind.recyclerviewfastscroll.FastScroller;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SponsorsFragment_ViewBinding extends AbstractFeatureFragment_ViewBinding {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private SponsorsFragment target;

  /**
   * Kept so its listener can be removed in unbind.
   */
  private View closeButton;

  public SponsorsFragment_ViewBinding(final SponsorsFragment sponsorsFragment, View view) {
    super(sponsorsFragment, view);

    this.target = sponsorsFragment;

    // findRequiredView and castView fail with the field name in the message when a view is missing
    // or has the wrong type.
    sponsorsFragment.mRecyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    sponsorsFragment.fastScroller = Utils.castView(Utils.findRequiredView(view, R.id.fastscroll, "field 'fastScroller'"), R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
    sponsorsFragment.meetNowLabel = Utils.findRequiredView(view, R.id.meet_now_label, "field 'meetNowLabel'");
    sponsorsFragment.meetNowLabelText = Utils.castView(Utils.findRequiredView(view, R.id.card_text, "field 'meetNowLabelText'"), R.id.card_text, "field 'meetNowLabelText'", TextView.class);
    (this.closeButton = Utils.findRequiredView(view, R.id.close_button, "method 'onCloseMeetNowLabel'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The banner is hidden at once, and the presenter is told so it can keep it hidden.
        sponsorsFragment.meetNowLabel.setVisibility(View.GONE);
        sponsorsFragment.meetNowOrganizationsPresenter.hideBanner();
      }
    });
  }

  @Override
  public void unbind() {
    SponsorsFragment target = this.target;
    // A second call fails here instead of clearing the fields twice.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mRecyclerView = null;
    target.fastScroller = null;
    target.meetNowLabel = null;
    target.meetNowLabelText = null;

    // Removing the listener releases the fragment it captured.
    this.closeButton.setOnClickListener(null);
    this.closeButton = null;

    // The parent binding clears the fields it bound, after this class's own.
    super.unbind();
  }
}
