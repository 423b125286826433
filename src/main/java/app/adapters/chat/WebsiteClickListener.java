/*
 * On click, passes the website from the badge attributes given at construction to
 * IntentUtils.openBrowser, using the clicked view's context; website() is called on each click.
 */
package app.adapters.chat;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class WebsiteClickListener implements View.OnClickListener {
    public final BadgeAttributes attributes;

    public WebsiteClickListener(BadgeAttributes badgeAttributes) {
        this.attributes = badgeAttributes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        IntentUtils.openBrowser(view.getContext(), this.attributes.website());
    }
}
