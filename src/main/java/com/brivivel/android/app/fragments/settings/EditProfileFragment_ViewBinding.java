/*
 * Wires EditProfileFragment's views and clicks: each field is found by id and cast to its declared
 * type, the avatar is both a field and the trigger for onAvatarClick, and the save button exists
 * only as the trigger for onSaveClick. Unbind nulls the fields and removes both click listeners,
 * so neither view keeps a path back to the fragment.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.FloatLabelEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Connects EditProfileFragment's photo, fields, tags, social networks and buttons to its layout.
 */
public class EditProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind; its null marks the binding as released.
   */
  private EditProfileFragment target;

  /**
   * Kept only so unbind can remove the click listener it was given.
   */
  private View avatarView;

  /**
   * Kept for the same reason; the save button has no field in the fragment.
   */
  private View saveView;

  public EditProfileFragment_ViewBinding(final EditProfileFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click, with a message naming both, so a missing
    // avatar id reports either use.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatarView' and method 'onAvatarClick'");
    target.avatarView = Utils.castView(view, R.id.avatar, "field 'avatarView'", ImageView.class);
    avatarView = view;
    // A debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap does not open the avatar menu twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAvatarClick();
      }
    });
    target.firstNameEditText = Utils.castView(Utils.findRequiredView(source, R.id.first_name_edit_text, "field 'firstNameEditText'"), R.id.first_name_edit_text, "field 'firstNameEditText'", FloatLabelEditText.class);
    target.lastNameEditText = Utils.castView(Utils.findRequiredView(source, R.id.last_name_edit_text, "field 'lastNameEditText'"), R.id.last_name_edit_text, "field 'lastNameEditText'", FloatLabelEditText.class);
    target.companyEditText = Utils.castView(Utils.findRequiredView(source, R.id.company_edit_text, "field 'companyEditText'"), R.id.company_edit_text, "field 'companyEditText'", FloatLabelEditText.class);
    target.positionEditText = Utils.castView(Utils.findRequiredView(source, R.id.position_edit_text, "field 'positionEditText'"), R.id.position_edit_text, "field 'positionEditText'", FloatLabelEditText.class);
    target.phoneEditText = Utils.castView(Utils.findRequiredView(source, R.id.phone_edit_text, "field 'phoneEditText'"), R.id.phone_edit_text, "field 'phoneEditText'", FloatLabelEditText.class);
    target.websiteEditText = Utils.castView(Utils.findRequiredView(source, R.id.website_edit_text, "field 'websiteEditText'"), R.id.website_edit_text, "field 'websiteEditText'", FloatLabelEditText.class);
    target.bioEditText = Utils.castView(Utils.findRequiredView(source, R.id.bio_edit_text, "field 'bioEditText'"), R.id.bio_edit_text, "field 'bioEditText'", FloatLabelEditText.class);
    target.tagsView = Utils.castView(Utils.findRequiredView(source, R.id.tags, "field 'tagsView'"), R.id.tags, "field 'tagsView'", TextView.class);
    target.socialNetworksLayout = Utils.castView(Utils.findRequiredView(source, R.id.social_networks, "field 'socialNetworksLayout'"), R.id.social_networks, "field 'socialNetworksLayout'", LinearLayout.class);
    // Cancel is kept as a plain View, so no cast is needed; the fragment sets its click itself.
    target.cancelButton = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton'");
    // Save is looked up only for its click; a missing id still throws.
    view = Utils.findRequiredView(source, R.id.save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveClick();
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarView = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.companyEditText = null;
    target.positionEditText = null;
    target.phoneEditText = null;
    target.websiteEditText = null;
    target.bioEditText = null;
    target.tagsView = null;
    target.socialNetworksLayout = null;
    target.cancelButton = null;

    // Removing the listeners drops the anonymous classes that hold the fragment.
    avatarView.setOnClickListener(null);
    avatarView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
