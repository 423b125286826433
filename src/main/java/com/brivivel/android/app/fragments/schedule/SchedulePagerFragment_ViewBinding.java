/*
 * Binds views from an inflated layout into the fields of a SchedulePagerFragment, and later clears
 * them. The constructor looks up each view by id in the source view, checks its type where the
 * field needs one, and stores it in the fragment. The floating action button is also kept in
 * fabView and given a click listener that calls onFabClick. unbind undoes all of this and can run
 * only once per instance: it nulls every field set here, removes the click listener, and throws on
 * a second call.
 */
package com.brivivel.android.app.fragments.schedule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SchedulePagerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SchedulePagerFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after target.mFab has been
   * nulled.
   */
  private View fabView;

  public SchedulePagerFragment_ViewBinding(final SchedulePagerFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, and castView throws when the view is not of the given class. The layout must
    // therefore already be inflated and contain every id below.
    target.mToolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // Fields typed as plain View need no cast, so only the lookup is done.
    target.titleLayout = Utils.findRequiredView(source, R.id.toolbar_title, "field 'titleLayout'");
    target.titleView = Utils.castView(Utils.findRequiredView(source, R.id.title, "field 'titleView'"), R.id.title, "field 'titleView'", TextView.class);
    target.subtitleView = Utils.castView(Utils.findRequiredView(source, R.id.subtitle, "field 'subtitleView'"), R.id.subtitle, "field 'subtitleView'", TextView.class);
    target.mNoContentView = Utils.findRequiredView(source, R.id.no_content, "field 'mNoContentView'");
    target.registrationEmptyStateView = Utils.findRequiredView(source, R.id.session_registration_empty_state, "field 'registrationEmptyStateView'");
    target.registrationEmptyStateImageView = Utils.castView(Utils.findRequiredView(source, R.id.session_registration_empty_state_image, "field 'registrationEmptyStateImageView'"), R.id.session_registration_empty_state_image, "field 'registrationEmptyStateImageView'", ImageView.class);
    target.registrationEmptyStateTitleView = Utils.castView(Utils.findRequiredView(source, R.id.session_registration_empty_state_title, "field 'registrationEmptyStateTitleView'"), R.id.session_registration_empty_state_title, "field 'registrationEmptyStateTitleView'", TextView.class);
    target.registrationEmptyStateSubtitleView = Utils.castView(Utils.findRequiredView(source, R.id.session_registration_empty_state_subtitle, "field 'registrationEmptyStateSubtitleView'"), R.id.session_registration_empty_state_subtitle, "field 'registrationEmptyStateSubtitleView'", TextView.class);
    target.registrationEmptyStateButton = Utils.findRequiredView(source, R.id.session_registration_empty_state_button, "field 'registrationEmptyStateButton'");
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'mViewPager'"), R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabs = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'mTabs'"), R.id.tabs, "field 'mTabs'", SchedulePagerTabStripView.class);
    View view;
    // The description names both the field and the click method, so a missing fab is reported
    // against both bindings.
    view = Utils.findRequiredView(source, R.id.fab, "field 'mFab' and method 'onFabClick'");
    target.mFab = Utils.castView(view, R.id.fab, "field 'mFab'", FloatingActionButton.class);
    fabView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so onFabClick is not fired twice
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Uses the captured constructor parameter, not this.target, so the listener would keep
        // reaching the fragment after unbind if it were not removed below.
        target.onFabClick();
      }
    });
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_layout, "field 'swipeRefreshLayout'"), R.id.swipe_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterContainer = Utils.findRequiredView(source, R.id.schedule_filter_container, "field 'filterContainer'");
    target.filter = Utils.castView(Utils.findRequiredView(source, R.id.schedule_filter, "field 'filter'"), R.id.schedule_filter, "field 'filter'", TabLayout.class);
    target.noModificationCard = Utils.castView(Utils.findRequiredView(source, R.id.no_modification_card, "field 'noModificationCard'"), R.id.no_modification_card, "field 'noModificationCard'", CardView.class);
    target.notificationCardTextView = Utils.castView(Utils.findRequiredView(source, R.id.notification_card_text, "field 'notificationCardTextView'"), R.id.notification_card_text, "field 'notificationCardTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before the clearing starts, so any later call fails the null
    // check instead of clearing twice.
    SchedulePagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.titleLayout = null;
    target.titleView = null;
    target.subtitleView = null;
    target.mNoContentView = null;
    target.registrationEmptyStateView = null;
    target.registrationEmptyStateImageView = null;
    target.registrationEmptyStateTitleView = null;
    target.registrationEmptyStateSubtitleView = null;
    target.registrationEmptyStateButton = null;
    target.mViewPager = null;
    target.mTabs = null;
    target.mFab = null;
    target.swipeRefreshLayout = null;
    target.filterContainer = null;
    target.filter = null;
    target.noModificationCard = null;
    target.notificationCardTextView = null;

    // Removing the listener drops the anonymous class that captured the fragment, so the view no
    // longer refers to it.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
