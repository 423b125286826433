package com.brivivel.android.app.fragments.chat;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brivivel.android.app.R;
import com.brivivel.android.app.StartRoutingTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandInApiServer;

import static com.brivivel.android.app.fragments.chat.SocialJobsTest.confirm;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.menuItem;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.startLoggedIn;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.tap;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitFor;
import static com.brivivel.android.app.fragments.chat.SocialJobsTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing conversations from the launcher, logged in as the chat's Ann: a group renamed from its
 * details (K5), the other person of a direct conversation blocked and unblocked (K6).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatManageJobsTest {

    private final StandInApiServer server;

    public ChatManageJobsTest() throws Exception {
        server = StandInApiServer.startWithDefaultData();
    }

    @Test
    public void aGroupIsRenamedFromItsDetails() throws Exception {
        Activity conversations = conversations();
        Activity chat = tap(conversations, waitForText(conversations, "Speakers' lounge"));
        Activity details = tap(chat, chat.findViewById(R.id.toolbar_title));
        waitFor(() -> details.findViewById(R.id.group_name) != null);
        ((Toolbar) details.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.edit_title, 0);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Speakers' corner");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> !server.calls("chat.editConversation").isEmpty());
        assertEquals("Speakers' corner", server.calls("chat.editConversation").get(0).params.path(2).path("title").asText());
    }

    @Test
    public void theOtherPersonOfADirectConversationIsBlockedThenUnblocked() throws Exception {
        Activity conversations = conversations();
        Activity chat = tap(conversations, waitForText(conversations, "Bo Lindqvist"));
        SocialJobsTest.waitForId(chat, R.id.message_edit_text);
        shadowOf(chat).clickMenuItem(R.id.block_unblock);
        confirm();
        waitFor(() -> !server.calls("chat.addToBlacklist").isEmpty());
        assertEquals("att-bo", server.calls("chat.addToBlacklist").get(0).params.path(0).path(0).asText());
        SocialJobsTest.waitForId(chat, R.id.unblock).performClick();
        confirm();
        waitFor(() -> !server.calls("chat.removeFromBlacklist").isEmpty());
        assertEquals("att-bo", server.calls("chat.removeFromBlacklist").get(0).params.path(0).path(0).asText());
    }

    private Activity conversations() throws Exception {
        Activity main = startLoggedIn(StartRoutingTest.defaultData());
        return tap(main, menuItem(main, "Ann Reader").getRootView().findViewById(R.id.messages_button));
    }
}
