/*
 * Builds the text and launch intents for social and chat notifications. The static methods pick a
 * message resource from a story's type and target type. They then splice the actor's name or a
 * chat title into it with a medium sans-serif span, using placeholder replacement so the span
 * survives. An instance holds a context and app id and turns a story into an intent for the modal
 * event screen, choosing the post details screen by whether the story's target has a linked id.
 */
package com.brivivel.android.app.utils.notifications;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.schedule.activity.SessionPostDetailsFragment;
import com.brivivel.android.app.model.notifications.SocialStory;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.PostDetailsParams;

public class NotificationsHelper {

    public static CharSequence createStoryMessage(Context context, SocialStory socialStory) {
        String userName = socialStory.entry()
                .actor()
                .badge()
                .attrs().name();
        int resId = fetchSocialStoryMessageRes(socialStory);
        // getString is called without format arguments, so the "%s" placeholder stays in the text
        // for the replacement below.
        String message = context.getString(resId);

        Spannable messageSpannable = new SpannableStringBuilder(message);
        // A missing name becomes empty text, so the placeholder is removed rather than showing
        // "null".
        Spannable userNameSpannable = new SpannableStringBuilder(userName != null ? userName : "");

        TypefaceSpan mediumTypefaceSpan = getMediumTypeface();

        userNameSpannable.setSpan(mediumTypefaceSpan, 0, userNameSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // TextUtils.replace swaps the first occurrence of each placeholder and keeps the inserted
        // text's span, which String formatting would lose.
        return TextUtils.replace(messageSpannable, new String[]{"%s"}, new CharSequence[]{userNameSpannable});
    }

    public static CharSequence createChatInviteMessage(Context context, CharSequence chatTitle, CharSequence senderName){
        String mainMessage = context.getString(R.string.s_invited_you_to_chat);

        Spannable message = new SpannableStringBuilder(chatTitle);
        Spannable format = new SpannableStringBuilder(mainMessage);
        message.setSpan(getMediumTypeface(), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the chat title gets the medium typeface; the sender name is inserted as given.
        return TextUtils.replace(format, new String[]{"{title}", "{name}"}, new CharSequence[]{message, senderName});
    }

    @SuppressWarnings("SpellCheckingInspection")
    public static int fetchSocialStoryMessageRes(SocialStory socialStory) {
        int resId;
        // For example, type "like-story" with target type "post" gives s_liked_your_post, and any
        // other target type gives the photo variant.
        switch (socialStory.type()) {
            case "like-story":
                resId = isTextStory(socialStory) ? R.string.s_liked_your_post : R.string.s_liked_your_photo;
                break;
            case "mention-story":
                resId = isTextStory(socialStory) ? R.string.s_mentioned_you_in_post : R.string.s_mentioned_you_in_photo;
                break;
            case "reply-story":
                resId = isTextStory(socialStory) ? R.string.s_commented_your_post : R.string.s_commented_your_photo;
                break;
            default:
                // Types other than the three listed yield -1, which is not a string resource id.
                resId = -1;
        }
        return resId;
    }

    public static TypefaceSpan getMediumTypeface() {
        // A new span is returned on each call, so separate texts never share one span object.
        return new TypefaceSpan("sans-serif-medium");
    }

    private static boolean isTextStory(SocialStory socialStory) {
        // Only target type "post" counts as text; any other value, including null, is treated as a
        // photo.
        return "post".equals(socialStory.entry().targetType());
    }

    private final Context context;
    private final String appId;

    public NotificationsHelper(Context context) {
        // The app id defaults to the builder_app_id string resource.
        this(context, context.getString(R.string.builder_app_id));
    }

    public NotificationsHelper(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public Intent createStoryIntent(SocialStory socialStory) {
        Intent intent;
        String eventId = socialStory.event();
        // Without a linked id the plain post details fragment is used; with one, the session post
        // details screen is built from params through ContentSwitcherCompat. Both get the target
        // id and a flag that is true for photo stories.
        if (socialStory.entry().targetLinkedId() == null) {
            PostDetailsFragment fragment = PostDetailsFragment.newInstance(
                    socialStory.entry().targetId(),
                    !isTextStory(socialStory),
                    false
            );

            intent = ModalEventActivity.intent(context, appId, eventId, fragment);
        } else {
            PostDetailsParams params = new PostDetailsParams(
                    socialStory.entry().targetId(),
                    !isTextStory(socialStory),
                    false
            );

            intent = ModalEventActivity.intent(context, appId, eventId,
                    ContentSwitcherCompat.asFragment(params, SessionPostDetailsFragment.class));
        }
        return intent;
    }
}
