package com.brivivel.android.app.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment;
import com.brivivel.conftgv0vh.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.rx.functions.MentionSpan;

/**
 * Mentions in post text: the span an editor puts on a picked attendee, the mention attachments read
 * back from those spans, and the clickable marks a shown post puts on its mention attachments.
 */
public class MentionsHelper {

    private final Context context;

    public MentionsHelper(Context context) {
        this.context = context;
    }

    /** The attendee's name, coloured and carrying the attendee id. */
    public CharSequence mentionForAttendee(String attendeeId, String name) {
        SpannableString mention = new SpannableString(name);
        mention.setSpan(new AttendeeSpan(ContextCompat.getColor(context, R.color.ocean_blue), attendeeId),
                0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mention;
    }

    /** The text with an attendee span over each mention that lies inside it. */
    public SpannableStringBuilder buildEditableText(String text, List<MentionAttachment> mentions) {
        SpannableStringBuilder editable = new SpannableStringBuilder(text);
        int color = ContextCompat.getColor(context, R.color.ocean_blue);
        for (MentionAttachment mention : mentions) {
            int end = mention.getTextStart() + mention.getTextLength();
            if (mention.getTextStart() >= 0 && end <= editable.length()) {
                editable.setSpan(new AttendeeSpan(color, mention.getId()), mention.getTextStart(), end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return editable;
    }

    /** One mention attachment per attendee span, in text order; none for plain text. */
    public static List<MentionAttachment> findMentions(CharSequence text) {
        if (!(text instanceof Spanned)) {
            return Collections.emptyList();
        }
        Spanned spanned = (Spanned) text;
        List<MentionAttachment> mentions = new ArrayList<>();
        for (AttendeeSpan span : spanned.getSpans(0, spanned.length(), AttendeeSpan.class)) {
            int start = spanned.getSpanStart(span);
            mentions.add(Attachment.mention(span.attendeeId, start, spanned.getSpanEnd(span) - start));
        }
        Collections.sort(mentions, (a, b) -> a.getTextStart() - b.getTextStart());
        return mentions;
    }

    /**
     * The text with each mention attachment that lies inside it made clickable; a mention out of
     * the text's range is skipped. A null text gives an empty one.
     */
    public static CharSequence markMentions(CharSequence text, List<Attachment> attachments, BaseAppActivity activity) {
        SpannableStringBuilder marked = new SpannableStringBuilder(text == null ? "" : text);
        if (attachments == null) {
            return marked;
        }
        for (Attachment attachment : attachments) {
            if (attachment instanceof MentionAttachment) {
                MentionAttachment mention = (MentionAttachment) attachment;
                int end = mention.getTextStart() + mention.getTextLength();
                if (mention.getTextStart() >= 0 && end <= marked.length()) {
                    marked.setSpan(new MentionSpan(activity, mention), mention.getTextStart(), end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return marked;
    }

    public static class AttendeeSpan extends ForegroundColorSpan {

        public final String attendeeId;

        public AttendeeSpan(int color, String attendeeId) {
            super(color);
            this.attendeeId = attendeeId;
        }
    }
}
