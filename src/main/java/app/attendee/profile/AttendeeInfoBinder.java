/*
 * Fills an attendee profile screen from one emitted triple of attendee, hub settings and a set of
 * tag ids, writing straight into the views held by the controller. Hub settings decide which
 * contact fields and company or position lines may show. Each contact row's container copies the
 * visibility left on its text view, and click listeners are attached whether or not the row is
 * visible. Interest chips are rebuilt from scratch on every call, so repeated emissions replace
 * the chips instead of adding to them.
 */
package app.attendee.profile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.profiles.AttendeeInfoController;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Triple;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conftgv0vh.R;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.apmem.tools.layouts.FlowLayout;

import rx.functions.Action1;

public final class AttendeeInfoBinder
    implements Action1<Triple<Attendee, HubSettings, Set<String>>> {

  public final AttendeeInfoController controller;
  public final BaseAppActivity activity;
  public final View view;

  public AttendeeInfoBinder(AttendeeInfoController controller,
                            BaseAppActivity activity,
                            View view) {
    this.controller = controller;
    this.activity = activity;
    this.view = view;
  }

  @Override
  public final void call(Triple<Attendee, HubSettings, Set<String>> data) {
    // The binder keeps no state of its own; every call rewrites each view it touches, so the last
    // emission wins.
    AttendeeInfoController c = controller;
    BadgeAttributes attrs = data.first.badge().attrs();

    AvatarLoader.with(activity)
        .forItem(data.first)
        .resize(c.avatarSize)
        .into(c.photoImageView);

    Utils.setValueOrHide(attrs.name(), c.nameTextView);

    // The line is hidden only when neither company nor position may show, where a field counts as
    // absent if it is empty or its hide flag is set.
    if ((TextUtils.isEmpty(attrs.company()) || data.second.hideProfileCompany) &&
        (TextUtils.isEmpty(attrs.position()) || data.second.hideProfilePosition)) {
      c.positionTextView.setVisibility(View.GONE);
    } else {
      c.positionTextView.setVisibility(View.VISIBLE);
      // Example: position "Y" and company "X", both allowed, gives "Y\nX". Company hidden gives
      // "Y". Position empty gives "X".
      if (!TextUtils.isEmpty(attrs.company()) && !data.second.hideProfileCompany) {
        if (!TextUtils.isEmpty(attrs.position()) && !data.second.hideProfilePosition) {
          c.positionTextView.setText(String.format("%s\n%s", attrs.position(), attrs.company()));
        } else {
          c.positionTextView.setText(attrs.company());
        }
      } else {
        c.positionTextView.setText(attrs.position());
      }
    }

    Utils.setValueOrHide(attrs.email(), c.emailTextView, data.second.hideProfileEmail);
    Utils.setValueOrHide(attrs.phone(), c.phoneTextView, data.second.hideProfilePhone);
    Utils.setValueOrHide(attrs.website(), c.websiteTextView, data.second.hideProfileWebsite);
    Utils.setValueOrHide(attrs.address(), c.locationTextView, data.second.hideProfileLocation);
    Utils.setValueOrHide(attrs.bio(), c.bioTextView, data.second.hideProfileBio);

    // These must run after the setValueOrHide calls, because each layout takes the visibility that
    // call left on its text view.
    c.emailLayout.setVisibility(c.emailTextView.getVisibility());
    c.phoneLayout.setVisibility(c.phoneTextView.getVisibility());
    c.websiteLayout.setVisibility(c.websiteTextView.getVisibility());
    c.locationLayout.setVisibility(c.locationTextView.getVisibility());
    c.bioLayout.setVisibility(c.bioTextView.getVisibility());

    c.emailLayout.setOnClickListener(new EmailClickListener(attrs));
    c.phoneLayout.setOnClickListener(new BadgePhoneClickListener(attrs));
    c.websiteLayout.setOnClickListener(new BadgeWebsiteClickListener(attrs));
    c.locationLayout.setOnClickListener(new BadgeAddressClickListener(activity, attrs));

    final List<BadgeTag> tags = attrs.tags();

    // Clearing first keeps chips from an earlier emission from piling up.
    c.interestsView.removeAllViews();
    LayoutInflater inflater = LayoutInflater.from(view.getContext());

    if (tags != null) {
      // This sorts the returned list in place by addedAt, so the chips follow that order.
      Collections.sort(tags, Utils.compareBy(BadgeTag::addedAt));
      for (BadgeTag tag : tags) {
        // Only tags whose id is in the third element get a chip; other tags are skipped.
        if (data.third.contains(tag.id())) {
          // Inflating against interestsView without attaching it gives the chip layout params from
          // that parent, which the cast below relies on.
          TextView tagView = (TextView) inflater.inflate(R.layout.attendee_info_interest,
              c.interestsView, false);
          ViewGroup.MarginLayoutParams lp =
              ((FlowLayout.LayoutParams)tagView.getLayoutParams());
          // The inner assignment sets bottomMargin to smallMargin, and that same value then
          // becomes the end margin.
          lp.setMarginEnd(lp.bottomMargin = c.smallMargin);
          tagView.setLayoutParams(lp);
          tagView.setText(tag.name());
          tagView.setOnClickListener(new TagClickListener(activity, tag));
          c.interestsView.addView(tagView);
        }
      }
    }
    // A null tag list, or a list with no matching ids, leaves no children, so the whole interests
    // section is hidden.
    c.interestsLayout.setVisibility(c.interestsView.getChildCount() > 0
        ? View.VISIBLE
        : View.GONE);
  }
}
