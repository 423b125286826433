/*
 * On click, passes the phone number from the badge attributes given at construction to
 * IntentUtils.showDialer, using the clicked view's context; phone() is called on each click.
 */
package app.adapters.chat;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class PhoneClickListener implements View.OnClickListener {
    public final BadgeAttributes attributes;

    public PhoneClickListener(BadgeAttributes badgeAttributes) {
        this.attributes = badgeAttributes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IntentUtils.showDialer(view.getContext(), this.attributes.phone());
    }
}
