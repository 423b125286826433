/*
 * Extends the bookmark binding to fill the session row fields of a BaseSessionViewHolder. The
 * superclass binds the bookmark button first. unbind clears the session fields and then delegates
 * to the superclass.
 */
package com.brivivel.android.app.adapters.delegates;

import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.TracksStrokesView;

import butterknife.internal.Utils;

public class BaseSessionViewHolder_ViewBinding extends BaseFollowableViewHolder_ViewBinding {
  /**
   * Kept here as well because the superclass's target field is private.
   */
  private BaseSessionViewHolder target;

  public BaseSessionViewHolder_ViewBinding(BaseSessionViewHolder target, View view) {
    super(target, view);
    this.target = target;

    // The container, start time and end time views are looked up with findViewById, so a layout
    // may omit them and the fields become null. Title, description and tracks are required and
    // throw if missing.
    target.vContainer = view.findViewById(R.id.container);
    target.titleTextView = Utils.castView(
        Utils.findRequiredView(view, R.id.title_text_view, "field 'titleTextView'"),
        R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.descriptionTextView = Utils.castView(
        Utils.findRequiredView(view, R.id.description_text_view, "field 'descriptionTextView'"),
        R.id.description_text_view, "field 'descriptionTextView'", TextView.class);
    target.tracksView = Utils.castView(Utils.findRequiredView(view, R.id.tracks_view, "field 'tracksView'"),
        R.id.tracks_view, "field 'tracksView'", TracksStrokesView.class);
    target.startTimeView = Utils.castView(view.findViewById(R.id.start_time_text_view), R.id.start_time_text_view, "field 'startTimeView'",
        TextView.class);
    target.endTimeView = Utils.castView(view.findViewById(R.id.end_time_text_view), R.id.end_time_text_view, "field 'endTimeView'",
        TextView.class);
  }

  @Override public void unbind() {
    BaseSessionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vContainer = null;
    target.titleTextView = null;
    target.descriptionTextView = null;
    target.tracksView = null;
    target.startTimeView = null;
    target.endTimeView = null;

    // Runs last, so the superclass performs its own already-cleared check and nulls the bookmark
    // button.
    super.unbind();
  }
}
