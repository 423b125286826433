package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;

import rx.Observable;

/**
 * The screen that hosts a social content adapter: its activity, the swipe-to-refresh switch that
 * rows with their own horizontal gestures turn off, and the poll refresh and animation hooks.
 */
public interface SocialAdapterContainer {

    BaseAppActivity getBaseActivity();

    void disableSwipeToRefresh(boolean disabled);

    Observable<QuickPollTimeLineItem> updatePoll(String quickPollId);

    void notifyPollUpdated(PollItemViewHolder pollViewHolder, QuickPollTimeLineItem quickPollTimeLineItem);
}
