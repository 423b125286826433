/*
 * Timeline row that asks the user to create a profile. The row is the login layout whose login
 * container holds a badge layout wrapped in the standard timeline item frame. Tapping the button
 * runs the login flow and redraws the whole list once the flow completes.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.timeline.TimeLineItem;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;

public class TimelineLoginViewHolder extends TimelineViewHolder {
    public TimelineLoginViewHolder(BaseSocialContentAdapter baseSocialContentAdapter, ViewGroup viewGroup) {
        super(baseSocialContentAdapter, TimelineLoginViewHolder.createLoginLayout(viewGroup));
    }

    // Inflates the login item and puts the badge layout, wrapped in a timeline item, into its container.
    private static ViewGroup createLoginLayout(ViewGroup viewGroup) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        ViewGroup loginLayout = (ViewGroup)layoutInflater.inflate(R.layout.adapter_item_timeline_login, viewGroup, false);
        // From here viewGroup is the login container, not the parent; the returned root is
        // loginLayout.
        viewGroup = (ViewGroup)loginLayout.findViewById(R.id.login_container);
        // inflateTimelineItemLayout makes an unattached item frame that uses the container only
        // for layout params. Inflating the badge with attach set to true returns that frame, which
        // is then added to the container.
        viewGroup.addView(layoutInflater.inflate(R.layout.include_badge_layout, TimelineViewHolder.inflateTimelineItemLayout(viewGroup), true));
        return loginLayout;
    }

    @Override
    public void bindView(TimeLineItem timeLineItem, Context context) {
    }

    @OnClick(R.id.create_profile_button)
    public void onClick(View view) {
        // The result is handled on the main thread because notifyDataSetChanged touches the views.
        // Errors go to Actions.errorNotImplemented, which rethrows them.
        this.getBaseSocialContentAdapter().mFlowUtils.loginActionRequired().observeOn(AndroidSchedulers.mainThread()).subscribe(result -> this.getBaseSocialContentAdapter().notifyDataSetChanged(), Actions.errorNotImplemented());
    }
}
