/*
 * Base list adapter for timeline items that holds what its view holders share: the hosting
 * container with its activity as context, injected providers and API, an avatar cache, a free-form
 * map store and the current user's attendee id. Changing that id, or asking for a viewport
 * refresh, redraws the whole list with notifyDataSetChanged. Refresh requests are also pushed
 * through a subject that outside code can observe. The injected members are public fields, so they
 * are null until injection fills them.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.text.TextUtils;

import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.FlowUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public abstract class BaseSocialContentAdapter extends ListRecyclerViewAdapter<TimeLineItem, TimelineViewHolder> {

    private String myAttendeeId;

    /**
     * Fed only by refreshViewport; a PublishSubject does not replay, so subscribers see only
     * requests emitted after they subscribe.
     */
    private final PublishSubject<UpdateRequest> updates = PublishSubject.create();

    @Inject
    public AppSettingsProvider appSettingsProvider;
    @Inject
    public LocalTimelineManager mLocalTimelineManager;
    private final SocialAdapterContainer mSocialAdapterContainer;
    public Context context;
    private final Map<String, Object> customStore = new HashMap<>();
    public final AvatarLoader.Cache avatarCache = new AvatarLoader.Cache();
    @Inject
    public RpcApi rpcApi;
    @Inject
    public AppMetadataHelper mAppMetadataHelper;
    @Inject
    public FlowUtils mFlowUtils;

    public BaseSocialContentAdapter(SocialAdapterContainer socialAdapterContainer) {
        mSocialAdapterContainer = socialAdapterContainer;
        context = socialAdapterContainer.getBaseActivity();
    }

    /**
     * VIEWPORT is emitted before the redraw, so observers hear of the refresh within the same
     * call.
     */
    public void refreshViewport() {
        updates.onNext(UpdateRequest.VIEWPORT);
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    public Map<String, Object> getCustomStore() {
        return customStore;
    }

    public String getMyAttendeeId() {
        return myAttendeeId;
    }

    public String getMyId() {
        return myAttendeeId;
    }

    public SocialAdapterContainer getSocialAdapterContainer() {
        return mSocialAdapterContainer;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so setting null over null, or the same id again,
     * skips the full redraw.
     */
    public void setMyAttendeeId(String attendeeId) {
        if (!TextUtils.equals(attendeeId, myAttendeeId)) {
            myAttendeeId = attendeeId;
            notifyDataSetChanged();
        }
    }

    public enum UpdateRequest {
        VIEWPORT
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot emit requests.
     */
    public Observable<UpdateRequest> getUpdatesRequests() {
        return updates.asObservable();
    }
}
