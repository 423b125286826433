/*
 * Opens a new private conversation with one attendee when their invite status allows chatting;
 * otherwise it only shows a dialog saying the participant has not joined.
 */
package app.attendee.profile;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.analytics.Logbook;
import com.brivivel.android.app.fragments.chat.ChatDialogsKt;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.chat.ChatParticipant;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.CreateConversationParams;
import com.brivivel.android.app.utils.ProfileUtils;

import java.util.Collections;
import java.util.List;

import rx.functions.Action0;

public final class PrivateMessageAction implements Action0 {

    public final Attendee attendee;
    public final BaseAppActivity activity;

    public PrivateMessageAction(Attendee attendee,
                                BaseAppActivity activity) {
        this.attendee = attendee;
        this.activity = activity;
    }

    @Override
    public void call() {
        // Only attendees that pass isAbleToChat reach the conversation screen, and the compose
        // event is logged only on this branch.
        if (ProfileUtils.isAbleToChat(attendee.inviteStatus())) {
            Logbook.logChatComposePrivateMessage();
            // The conversation gets exactly one participant, built from this attendee and held in
            // an immutable singleton list.
            List<ChatParticipant> selected = Collections.singletonList(ChatParticipant.from(attendee));
            // Navigation goes through the activity's content switcher, with the
            // CREATE_CONVERSATION type and params that carry the selected participants.
            activity.contentSwitcher().switchContent(ContentTypes.CREATE_CONVERSATION, new CreateConversationParams(selected));
        } else {
            // A fresh dialog builder on the activity is handed to the helper, and no navigation
            // happens on this branch.
            ChatDialogsKt.showParticipantHasNotJoined(new MaterialDialog.Builder(activity));
        }
    }
}
