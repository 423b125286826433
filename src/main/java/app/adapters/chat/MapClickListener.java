/*
 * On click, passes the address from the badge attributes to IntentUtils.findLocationOnMap, along
 * with the participant fragment's activity.
 */
package app.adapters.chat;

import android.view.View;

import com.brivivel.android.app.fragments.chat.ChatParticipantFragment;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.utils.IntentUtils;

public final class MapClickListener implements View.OnClickListener {
    public final ChatParticipantFragment fragment;
    public final BadgeAttributes attributes;

    public MapClickListener(ChatParticipantFragment chatParticipantFragment, BadgeAttributes badgeAttributes) {
        this.fragment = chatParticipantFragment;
        this.attributes = badgeAttributes;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The context comes from the fragment's activity, looked up at click time, rather than
        // from the clicked view's context as in the email, phone and website listeners.
        IntentUtils.findLocationOnMap(this.fragment.getActivity(), this.attributes.address());
    }
}
