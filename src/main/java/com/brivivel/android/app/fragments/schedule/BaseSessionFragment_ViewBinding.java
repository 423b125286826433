/*
 * Binds the session fragment's views on top of the base details bindings. The constructor looks up
 * each required view in the source, casts it into the target's field, and attaches debounced click
 * handlers to the polls bar and the activity feed bar. It keeps the target and both clickable
 * views so that unbind can undo this work. unbind throws if it is called twice, nulls every target
 * field, removes both listeners, and then lets the superclass clear its own bindings.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.guide.BaseDetailsFragment_ViewBinding;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SessionActivityStreamParams;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.apmem.tools.layouts.FlowLayout;

public class BaseSessionFragment_ViewBinding extends BaseDetailsFragment_ViewBinding {
  private BaseSessionFragment target;

  private View view7f0a0090;

  private View view7f0a0059;

  /**
   * super runs first, so the base class's bindings exist before this class fills its own fields.
   */
  public BaseSessionFragment_ViewBinding(final BaseSessionFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mTracksFlowLayout = Utils.castView(Utils.findRequiredView(source, R.id.tracks_flow_layout, "field 'mTracksFlowLayout'"), R.id.tracks_flow_layout, "field 'mTracksFlowLayout'", FlowLayout.class);
    target.mPlaceTextView = Utils.castView(Utils.findRequiredView(source, R.id.place_text_view, "field 'mPlaceTextView'"), R.id.place_text_view, "field 'mPlaceTextView'", TextView.class);
    View view;
    // The same view goes into the target field and into view7f0a0090. This lets unbind remove its
    // listener after the target field has been nulled.
    view = Utils.findRequiredView(source, R.id.attached_items_bar, "field 'mPollsLayout' and method 'onPollsClick'");
    target.mPollsLayout = view;
    view7f0a0090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target.sessionId is read when the bar is tapped, not when it is bound. The polls
        // fragment gets whatever id the fragment holds at that moment.
        target.getBaseActivity().switchContent(SessionPollsFragment.newInstance(target.sessionId));
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_feed_bar, "field 'activityLayout' and method 'onActivityFeedClick'");
    target.activityLayout = view;
    view7f0a0059 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The text shown in the feed bar's title becomes the activity stream's title. A null text
        // falls back to an empty string, so the later toString call cannot fail.
        CharSequence title = ((TextView)target.activityLayout.findViewById(R.id.attached_items_title)).getText();
        if (title == null) title = "";

        target.contentSwitcher().switchContent(
                ContentTypes.SESSION_ACTIVITY_STREAM,
                new SessionActivityStreamParams(target.sessionId, title.toString())
        );
      }
    });
    target.mSpeakersLayout = Utils.castView(Utils.findRequiredView(source, R.id.speakers_layout, "field 'mSpeakersLayout'"), R.id.speakers_layout, "field 'mSpeakersLayout'", LinearLayout.class);
    target.sponsorsLayout = Utils.castView(Utils.findRequiredView(source, R.id.sponsors_layout, "field 'sponsorsLayout'"), R.id.sponsors_layout, "field 'sponsorsLayout'", LinearLayout.class);
    target.videoContainer = Utils.castView(Utils.findRequiredView(source, R.id.video_container, "field 'videoContainer'"), R.id.video_container, "field 'videoContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BaseSessionFragment target = this.target;
    // The first unbind sets target to null, so any second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTracksFlowLayout = null;
    target.mPlaceTextView = null;
    target.mPollsLayout = null;
    target.activityLayout = null;
    target.mSpeakersLayout = null;
    target.sponsorsLayout = null;
    target.videoContainer = null;

    view7f0a0090.setOnClickListener(null);
    view7f0a0090 = null;
    view7f0a0059.setOnClickListener(null);
    view7f0a0059 = null;

    // The superclass clears its bindings last, after this class has released its own views and
    // listeners.
    super.unbind();
  }
}
