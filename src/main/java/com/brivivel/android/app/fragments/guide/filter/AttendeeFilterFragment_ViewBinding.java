/*
 * Connects the views in the attendee filter layout to AttendeeFilterFragment's fields and
 * handlers, and undoes that in unbind. The constructor looks up each required view in source and
 * casts it to the field's type. It hooks the three checkboxes to onTwitterChecked,
 * onLinkedinChecked and onFacebookChecked, and the apply and reset buttons to showResults and
 * reset. Each view that gets a listener is also kept in a private field so unbind can remove the
 * listener, and unbind may run only once per instance.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.BrivivelButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.apmem.tools.layouts.FlowLayout;

public class AttendeeFilterFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already gone.
   */
  private AttendeeFilterFragment target;

  private View twitterCheckboxView;
  private View linkedInCheckboxView;
  private View facebookCheckboxView;
  private View applyButtonView;
  private View resetButtonView;

  public AttendeeFilterFragment_ViewBinding(final AttendeeFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not a FlowLayout, so a layout mismatch fails here rather than later.
    target.mInterestsLayout = Utils.castView(Utils.findRequiredView(source, R.id.interests_layout, "field 'mInterestsLayout'"), R.id.interests_layout, "field 'mInterestsLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.twitter_checkbox, "field 'mTwitterCheckbox' and method 'onTwitterChecked'");
    target.mTwitterCheckbox = Utils.castView(view, R.id.twitter_checkbox, "field 'mTwitterCheckbox'", CheckBox.class);
    // Kept so unbind can detach the listener after the fragment's field is nulled.
    twitterCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes on the new checked state; this also runs when code calls setChecked with a
        // different value, as bindData does.
        target.onTwitterChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox' and method 'onLinkedinChecked'");
    target.mLinkedInCheckbox = Utils.castView(view, R.id.linked_in_checkbox, "field 'mLinkedInCheckbox'", CheckBox.class);
    linkedInCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onLinkedinChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_checkbox, "field 'mFacebookCheckbox' and method 'onFacebookChecked'");
    target.mFacebookCheckbox = Utils.castView(view, R.id.facebook_checkbox, "field 'mFacebookCheckbox'", CheckBox.class);
    facebookCheckboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFacebookChecked(p1);
      }
    });
    target.mInterestsHeader = Utils.findRequiredView(source, R.id.interests_category_text_view, "field 'mInterestsHeader'");
    target.mSocialsHeader = Utils.findRequiredView(source, R.id.social_category_text_view, "field 'mSocialsHeader'");
    view = Utils.findRequiredView(source, R.id.apply_button, "field 'mApplyButton' and method 'showResults'");
    target.mApplyButton = Utils.castView(view, R.id.apply_button, "field 'mApplyButton'", BrivivelButton.class);
    applyButtonView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has finished with the
    // previous one, so a quick double tap runs showResults only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showResults();
      }
    });
    // The reset button gets only a click handler and no field on the fragment.
    view = Utils.findRequiredView(source, R.id.reset_button, "method 'reset'");
    resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reset();
      }
    });
    // getDimensionPixelSize rounds the dimension to whole pixels, and any nonzero value gives at
    // least 1.
    target.smallMargin = source.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small);
  }

  @Override
  public void unbind() {
    AttendeeFilterFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views after unbind; the listeners are removed
    // next so the kept views stop calling into it.
    target.mInterestsLayout = null;
    target.mTwitterCheckbox = null;
    target.mLinkedInCheckbox = null;
    target.mFacebookCheckbox = null;
    target.mInterestsHeader = null;
    target.mSocialsHeader = null;
    target.mApplyButton = null;

    ((CompoundButton) twitterCheckboxView).setOnCheckedChangeListener(null);
    twitterCheckboxView = null;
    ((CompoundButton) linkedInCheckboxView).setOnCheckedChangeListener(null);
    linkedInCheckboxView = null;
    ((CompoundButton) facebookCheckboxView).setOnCheckedChangeListener(null);
    facebookCheckboxView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
