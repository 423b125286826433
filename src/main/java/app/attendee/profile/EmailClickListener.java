/*
 * Click listener that opens an email to the address in the badge attributes given at construction,
 * using the clicked view's context.
 */
package app.attendee.profile;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class EmailClickListener implements View.OnClickListener {
  public final BadgeAttributes badgeAttributes;

  public EmailClickListener(BadgeAttributes badgeAttributes) {
    this.badgeAttributes = badgeAttributes;
  }

  @Override
  public final void onClick(View view) {
    IntentUtils.sendEmail(view.getContext(), badgeAttributes.email());
  }
}
