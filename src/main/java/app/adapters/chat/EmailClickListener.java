/*
 * On click, passes the email from the badge attributes given at construction to
 * IntentUtils.sendEmail, using the clicked view's context; email() is called on each click.
 */
package app.adapters.chat;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class EmailClickListener implements View.OnClickListener {
    public final BadgeAttributes attributes;

    public EmailClickListener(BadgeAttributes badgeAttributes) {
        this.attributes = badgeAttributes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IntentUtils.sendEmail(view.getContext(), this.attributes.email());
    }
}
