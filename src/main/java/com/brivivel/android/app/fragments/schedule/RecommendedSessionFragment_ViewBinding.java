/*
 * Adds RecommendedSessionFragment's bottom bar and discard click to what
 * BaseSessionFragment_ViewBinding binds. The base binds first in the constructor and unbinds last.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;

import com.brivivel.android.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecommendedSessionFragment_ViewBinding extends BaseSessionFragment_ViewBinding {
  /**
   * Its own typed reference, needed for the fields this class adds.
   */
  private RecommendedSessionFragment target;

  private View viewDiscard;

  public RecommendedSessionFragment_ViewBinding(final RecommendedSessionFragment target, View source) {
    super(target, source);

    this.target = target;

    // The bottom bar is kept as a plain View.
    target.vBottomBar = Utils.findRequiredView(source, R.id.bottom_bar, "field 'vBottomBar'");
    View view = Utils.findRequiredView(source, R.id.discard_button, "method 'onDiscardClick'");
    viewDiscard = view;
    // Taps arriving right after one is handled are dropped, so a quick double tap calls
    // onDiscardClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDiscardClick();
      }
    });
  }

  @Override
  public void unbind() {
    RecommendedSessionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBottomBar = null;
    viewDiscard.setOnClickListener(null);
    viewDiscard = null;

    // This class's fields are cleared first, then the base releases its bindings; a second unbind
    // throws before reaching super.
    super.unbind();
  }
}
