package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import com.brivivel.android.app.timelinehandlers.PollItemUpdateFunc;
import com.brivivel.android.app.timelinehandlers.PollVoteErrorAction;
import com.brivivel.android.app.timelinehandlers.PollVoteFunc;
import com.brivivel.android.app.timelinehandlers.PollVoteSubmitAction;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * A quick poll in the timeline: its question with one button per option while it is open and not
 * voted on, a thank-you after a vote on a poll whose results are not public, and the share of
 * votes per option once they are. A vote is sent, the poll fetched again, and the container
 * animates the row to the new state.
 */
public class PollItemViewHolder extends TimelineViewHolder {

    public static final String PREFIX = "QuickPoll";

    private final TextView question;
    private final LinearLayout options;
    private final TextView status;
    private QuickPollTimeLineItem item;

    public PollItemViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, createView(parent));
        question = itemView.findViewById(R.id.poll_question);
        options = itemView.findViewById(R.id.poll_options);
        status = itemView.findViewById(R.id.poll_status);
    }

    private static View createView(ViewGroup parent) {
        ViewGroup wrapper = inflateTimelineItemLayout(parent);
        LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_timeline_poll, wrapper, true);
        return wrapper;
    }

    @Override
    public void bindView(TimeLineItem timeLineItem, Context context) {
        item = (QuickPollTimeLineItem) timeLineItem;
        QuickPollEntry entry = item.entry;
        QuickPollEntry.State state = entry.getState();
        itemView.setVisibility(state == QuickPollEntry.State.HIDDEN ? View.GONE : View.VISIBLE);
        question.setText(entry.question);
        options.removeAllViews();
        status.setVisibility(state == QuickPollEntry.State.THANKS ? View.VISIBLE : View.GONE);
        if (entry.options == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < entry.options.size(); i++) {
            TextView option = (TextView) inflater.inflate(R.layout.adapter_item_timeline_poll_option, options, false);
            if (state == QuickPollEntry.State.QUESTION) {
                option.setText(entry.options.get(i));
                final int index = i;
                option.setOnClickListener(v -> vote(index));
            } else if (state == QuickPollEntry.State.RESULT) {
                Integer count = entry.stat == null ? null : entry.stat.get(i + 1);
                int percent = entry.votes == 0 || count == null ? 0 : Math.round(100f * count / entry.votes);
                option.setText(itemView.getContext().getString(R.string.poll_option_result, entry.options.get(i), percent));
            } else {
                continue;
            }
            options.addView(option);
        }
    }

    /** Shows the poll's new state; the container has begun the transition that animates it. */
    public void animateTo(QuickPollTimeLineItem updated) {
        bindView(updated, itemView.getContext());
    }

    /** Options are numbered from 1 on the wire, as the entry's voted and stat count them. */
    @SuppressWarnings("unchecked")
    private void vote(int index) {
        final QuickPollTimeLineItem voted = item;
        Observable<QuickPollTimeLineItem> updates = contentAdapter.rpcApi.votePoll(voted.id, index + 1)
                .doOnNext(new PollVoteSubmitAction(index, voted))
                .flatMap(new PollItemUpdateFunc(this, voted))
                .map(new PollVoteFunc(this));
        unsubscribeOnUnbind(updates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(updated -> getSocialAdapterContainer().notifyPollUpdated(this, updated),
                        PollVoteErrorAction.ERROR_HANDLER));
    }
}
