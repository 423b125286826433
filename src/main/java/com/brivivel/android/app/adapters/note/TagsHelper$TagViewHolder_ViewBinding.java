/*
 * Looks up the tag row's text, icon and track container views in the given layout when a
 * TagViewHolder is bound, and marks the binding as cleared on unbind.
 */
package com.brivivel.android.app.adapters.note;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Objects;

public class TagsHelper$TagViewHolder_ViewBinding implements Unbinder {
  private TagsHelper.TagViewHolder target;

  /**
   * Each required lookup throws if the layout lacks the id or the view has another class, so
   * binding checks that the tag layout contains all three views.
   */
  public TagsHelper$TagViewHolder_ViewBinding(TagsHelper.TagViewHolder target, View source) {
    this.target = target;

    TextView tagText = Utils.castView(Utils.findRequiredView(source, R.id.tag_text, "field 'tagText'"), R.id.tag_text, "field 'tagText'", TextView.class);
    Objects.requireNonNull(target);
    RoundedImageView tagIcon = Utils.castView(Utils.findRequiredView(source, R.id.tag_icon, "field 'tagIcon'"), R.id.tag_icon, "field 'tagIcon'", RoundedImageView.class);
    LinearLayout tagTracksContainer = Utils.castView(Utils.findRequiredView(source, R.id.tag_session_tracks_container, "field 'tagTracksContainer'"), R.id.tag_session_tracks_container, "field 'tagTracksContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TagsHelper.TagViewHolder target = this.target;
    // A second unbind call fails because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}
