/*
 * Forwards a tap on a reply's text to the replies adapter's listener with the position and reply
 * captured when the listener was made.
 */
package com.brivivel.android.app.timelinehandlers;

import android.view.View;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.model.timeline.TimelineDetails;

public final class ReplyTextClickListener implements View.OnClickListener {
    public final RepliesAdapter adapter;
    public final int position;
    public final TimelineDetails.Reply reply;

    @Override
    public final void onClick(View view) {
        // The listener is read into a local once, so the check and the call see the same value;
        // with none set the tap is dropped.
        RepliesAdapter.ReplyActionListener mListener = adapter.mListener;
        if (mListener != null) {
            mListener.onTextClicked(position, reply);
        }
    }

    public ReplyTextClickListener(RepliesAdapter adapter, int position, TimelineDetails.Reply reply) {
        this.adapter = adapter;
        this.position = position;
        this.reply = reply;
    }
}
