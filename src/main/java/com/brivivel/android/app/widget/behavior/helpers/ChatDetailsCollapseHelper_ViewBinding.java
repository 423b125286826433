/*
 * Binds seven view fields of a ChatDetailsCollapseHelper to views found by id under a source view,
 * and nulls them all on unbind. Each view is checked against its field's type as it is found. The
 * helper's fields stay null until this constructor has run, and unbind may run only once.
 */
package com.brivivel.android.app.widget.behavior.helpers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CollapsibleFrame;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChatDetailsCollapseHelper_ViewBinding implements Unbinder {
  private ChatDetailsCollapseHelper target;

  public ChatDetailsCollapseHelper_ViewBinding(ChatDetailsCollapseHelper target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", CollapsibleFrame.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Field names and ids differ here: headerText reads the group_name view and titleText reads
    // title_text_view, so a layout change must follow the ids.
    target.headerText = Utils.findRequiredViewAsType(source, R.id.group_name, "field 'headerText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleText'", TextView.class);
    target.headerIcon = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'headerIcon'",
        RoundedForegroundImageView.class);
    target.headerEventIcon = Utils.findRequiredViewAsType(source, R.id.event_icon, "field 'headerEventIcon'",
        RoundedImageView.class);
    target.headerEventText = Utils.findRequiredViewAsType(source, R.id.event_name, "field 'headerEventText'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatDetailsCollapseHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means a second unbind reaches the check above and
    // throws.
    this.target = null;

    target.headerView = null;
    target.toolbar = null;
    target.headerText = null;
    target.titleText = null;
    target.headerIcon = null;
    target.headerEventIcon = null;
    target.headerEventText = null;
  }
}
