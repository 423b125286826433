/*
 * Builds and binds the timeline cell for a text post inside the shared content frame. bindView
 * picks the text and attachments to show, using a local edit unless its sending failed, marks
 * mentions, and sets up the tap that opens the post's details. createEditFragment seeds the editor
 * from the same stored post, taking any local edit, failed or not, together with its revision.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePost;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.widget.ExpandablePanel;
import com.brivivel.android.app.widget.InteractiveMessageContainer;

import java.util.List;

/**
 * Timeline cell for a text post. A pending edit that has not failed shows in place of the server
 * text; a tap on the text opens the post's details.
 */
public class PostViewHolder extends ContentViewHolder {

    public final InteractiveMessageContainer messageContainer;
    public final TextView message;
    public final ExpandablePanel expandablePanel;
    private TimeLinePost mCurrentPost;

    public static View createView(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The post layout is added inside the base view's content_frame, and the base view, not
        // the post layout, is what the holder receives as its itemView.
        final View baseView = ContentViewHolder.createView(inflater, parent, true);
        final ViewGroup baseContent = baseView.findViewById(R.id.content_frame);
        inflater.inflate(R.layout.timeline_post, baseContent, true);
        return baseView;
    }

    public PostViewHolder(BaseSocialContentAdapter adapter, AvatarLoader.Cache miniAvatarsCache, ViewGroup viewGroup) {
        super(adapter, miniAvatarsCache, createView(viewGroup));
        messageContainer = itemView.findViewById(R.id.message_interactive_container);
        message = itemView.findViewById(R.id.message_text_view);
        expandablePanel = itemView.findViewById(R.id.expandable_layout);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        // Kept for the click handler and createEditFragment, which both read it later rather than
        // the item argument.
        mCurrentPost = (TimeLinePost) item;
        super.bindView(item, getBaseSocialContentAdapter().getContext());

        String text = mCurrentPost.entry.attrs.text;
        List<Attachment> attachments = mCurrentPost.entry.attachments;
        ContentEditAction contentEdit = localTimelineManager.getContentEdit(mCurrentPost.id);
        // A pending or sent edit replaces both the text and the attachments. A FAILED one is
        // ignored here, so the row falls back to the server copy.
        if (contentEdit != null && contentEdit.status != SendingStatus.FAILED) {
            text = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        messageContainer.enableClickableLinks(true);
        CharSequence marked = MentionsHelper.markMentions(text, attachments, getBaseActivity());
        // Empty marked text hides the whole panel. Otherwise the panel is collapsed again, so a
        // recycled row that was expanded for another post does not start open.
        if (TextUtils.isEmpty(marked)) {
            expandablePanel.setVisibility(View.GONE);
        } else {
            expandablePanel.collapse(false);
            expandablePanel.setVisibility(View.VISIBLE);
            message.setText(marked);
        }
        // A post still being sent has no id to open.
        if (mCurrentPost.id != null) {
            // The lambda reads mCurrentPost when tapped, so after a rebind it opens the post now
            // shown, not the one bound first.
            itemView.setOnClickListener(v -> getBaseActivity().switchContent(
                    PostDetailsFragment.newInstance(mCurrentPost.id, false, false)));
        } else {
            itemView.setOnClickListener(null);
        }
    }

    @Override
    public EditMessageFragment createEditFragment(AbstractTimeLineContentItem post) {
        // Needs a prior bindView, because it reads mCurrentPost rather than the post passed in.
        String rev = mCurrentPost.entry.rev;
        String text = mCurrentPost.entry.attrs.text;
        List<Attachment> attachments = mCurrentPost.entry.attachments;
        ContentEditAction contentEdit = localTimelineManager.getContentEdit(mCurrentPost.id);
        // Unlike bindView, any local edit wins here, even a failed one, so the editor reopens with
        // that edit's revision, text and attachments.
        if (contentEdit != null) {
            rev = contentEdit.rev;
            text = contentEdit.text;
            attachments = contentEdit.attachments;
        }
        return EditMessageFragment.newInstance((Uri) null, mCurrentPost.id, rev, text, attachments);
    }
}
