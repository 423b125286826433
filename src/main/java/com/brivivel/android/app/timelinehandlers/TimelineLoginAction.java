/*
 * RxJava callback for a login choice from the timeline login row: FlowUtils turns the action into
 * a content target, and the hosting activity's content switcher shows it.
 */
package com.brivivel.android.app.timelinehandlers;

import com.brivivel.android.app.adapters.timeline.TimelineLoginViewHolder;
import com.brivivel.android.app.utils.FlowUtils;

import rx.functions.Action1;

public final class TimelineLoginAction implements Action1 {
    public final TimelineLoginViewHolder holder;

    @Override
    public final void call(Object obj) {
        // Values that are not a FlowUtils.LoginAction throw ClassCastException.
        FlowUtils.LoginAction action = (FlowUtils.LoginAction) obj;
        holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().contentSwitcher()
                .switchContent(FlowUtils.resolveLoginAction(action));
    }

    public TimelineLoginAction(TimelineLoginViewHolder holder) {
        this.holder = holder;
    }
}
