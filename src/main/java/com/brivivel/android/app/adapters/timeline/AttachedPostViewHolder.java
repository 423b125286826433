/*
 * Binds a timeline entry that is a text post, marking mentions and making links clickable. A tap
 * opens the post's details when the network is available. The author badge's clickability follows
 * the entry's hidden status. The holder inflates its own layout into the given parent before the
 * header superclass binds it.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.LinkClickMovementMethod;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;

import com.brivivel.android.app.timelinehandlers.AttachedPostAuthorClickListener;

import java.util.List;

public class AttachedPostViewHolder extends TimeLineHeaderViewHolder {

    @BindView(R.id.message_text_view)
    public TextView message;

    private TimeLinePostContentEntry postEntry;

    public AttachedPostViewHolder(BaseSocialContentAdapter baseSocialContentAdapter, AvatarLoader.Cache cache, View itemView, ViewGroup parent) {
        super(baseSocialContentAdapter, cache, createView(itemView, parent));
    }

    public static View createView(View socialLayout, ViewGroup parent) {
        View itemView = LayoutInflater.from(socialLayout.getContext()).inflate(R.layout.layout_timeline_attached_post, null, false);
        parent.addView(itemView);
        return itemView;
    }

    @Override
    public void bindView(AbstractTimeLineContentEntry entry, Context context) {
        super.bindView(entry, getBaseSocialContentAdapter().getContext());
        // An entry of any other type throws ClassCastException here.
        postEntry = (TimeLinePostContentEntry) entry;
        final String text = postEntry.attrs.text;
        final List<Attachment> attachments = postEntry.attachments;
        // The text is set even when empty; nothing in this method hides the message view.
        CharSequence markedTest = MentionsHelper.markMentions(text, attachments, getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity());
        LinkClickMovementMethod.setTextViewLinkClickable(message);
        message.setText(markedTest);

        // The listener is replaced on every bind and reads postEntry when tapped, so a reused
        // holder opens the entry bound last.
        itemView.setOnClickListener(v -> {
            // Without a network, the tap only shows an alert and stays on the current screen.
            if (!Utils.isNetworkAvailable(v.getContext())) {
                Utils.showAlert(v.getContext(), v.getContext().getString(R.string.alert), v.getContext().getString(R.string.no_internet_connection));
                return;
            }
            final PostDetailsFragment fragment = PostDetailsFragment.newInstance(postEntry.id, false, false);
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(fragment);
        });

        // nullSafe yields false when hidden or its status is missing, so the badge is clickable
        // only when the status is false or absent. setOnClickListener re-enables a badge that an
        // earlier bind made unclickable.
        final boolean isAnonymous = !Utils.<Boolean>nullSafe(() -> postEntry.hidden.status(), false);
        if (isAnonymous) {
            badgeLayout.setOnClickListener(new AttachedPostAuthorClickListener(this, postEntry));
        } else {
            badgeLayout.setClickable(false);
        }
    }

}
