/*
 * Feeds timeline items into a RecyclerView, picking a view holder for each entry type and giving
 * each row a stable long id. swap stores the list and the past-session flag before handing the
 * list to the base adapter, and getFirstId and getLastId scan that same list for the outermost
 * content ids. Rows bound at a position beyond any bound before slide up into place. Whenever a
 * row is detached or recycled, its animation is cancelled and its offset cleared, so reused views
 * never show a stale offset.
 */
package com.brivivel.android.app.adapters.timeline;

import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileHost;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.Utils;

import androidx.core.view.ViewCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class TimeLineAdapter extends BaseSocialContentAdapter {

    /**
     * Set only when the container passed in also implements AttendeeProfileHost; otherwise it
     * stays null and is passed as null to like and reply story holders.
     */
    private AttendeeProfileHost attendeeProfileHost;
    private IdGenerator<String> mIdGenerator = new IdGenerator<>();
    /**
     * Slide distance in pixels, converted once from 100dp in the constructor; rows start this far
     * below their final place.
     */
    private int animationDistance;
    /**
     * Slide-in animator started at bind for each row view, so it can be cancelled on reset.
     */
    private final Map<View, ObjectAnimator> slideAnimators = new HashMap<>();
    /**
     * Highest position bound so far; it starts at -1 so that position 0 animates. swap does not
     * reset it, so after a swap only rows past the previous highest position slide in.
     */
    private int lastPosition = -1;
    /**
     * Used only by the id scans; it starts empty, so both scans return null before the first swap.
     */
    private List<TimeLineItem> allItems = Collections.emptyList();
    private boolean indicatePastSessions;

    public TimeLineAdapter(SocialAdapterContainer object) {
        super(object);
        object.getBaseActivity().getAppStageComponent().inject(this);
        if (object instanceof AttendeeProfileHost) {
            attendeeProfileHost = (AttendeeProfileHost) object;
        }
        LayoutInflater.from(getContext());
        // Stable ids come from getItemId, which maps each item's string id through mIdGenerator.
        setHasStableIds(true);
        animationDistance = Utils.dipToPixels(object.getBaseActivity(), 100.0f);
    }

    /**
     * Both the stored ObjectAnimator and any ViewCompat animation are cancelled before translation
     * is set to 0; otherwise a running animator could move the view again after the reset.
     * Removing the map entry also keeps the map from holding views that have left the list.
     */
    private void resetAnimation(TimelineViewHolder holder) {
        ObjectAnimator animator = this.slideAnimators.remove(holder.itemView);
        if (animator != null) {
            animator.cancel();
        }
        ViewCompat.animate(holder.itemView).cancel();
        holder.itemView.setTranslationY(0.0f);
    }

    /**
     * Returns the id of the first item that is an AbstractTimeLineContentItem and skips all other
     * items; null when there is none or the list is empty. For [login row, post A, post B] it
     * returns A's id.
     */
    public String getFirstId() {
        for (int i = 0; i < this.allItems.size(); ++i) {
            TimeLineItem item = this.allItems.get(i);
            if (!(item instanceof AbstractTimeLineContentItem)) continue;
            return ((AbstractTimeLineContentItem) item).id;
        }
        return null;
    }

    @Override
    public long getItemId(int n) {
        return this.mIdGenerator.getId(this.getItem(n).getId());
    }

    @Override
    public int getItemViewType(int n) {
        // The ordinal is what onCreateViewHolder receives as n and maps back through
        // EntryType.values().
        return this.getItem(n).getTimeLineType().ordinal();
    }

    /**
     * Same scan run from the end: for [login row, post A, post B] it returns B's id.
     */
    public String getLastId() {
        for (int i = -1 + this.allItems.size(); i >= 0; --i) {
            TimeLineItem item = this.allItems.get(i);
            if (!(item instanceof AbstractTimeLineContentItem)) continue;
            return ((AbstractTimeLineContentItem) item).id;
        }
        return null;
    }

    public void swap(List<TimeLineItem> list, boolean bl) {
        this.allItems = list;
        this.indicatePastSessions = bl;
        super.swap(list);
    }

    @Override
    public void onBindViewHolder(TimelineViewHolder object, int n) {
        TimeLineItem item = this.getItem(n);
        // Only ad holders receive indicatePastSessions; other holders bind with the item and
        // context alone.
        if (object instanceof AdsViewHolder) {
            ((AdsViewHolder)object).bindView(item, this.getContext(), this.indicatePastSessions);
        } else {
            object.bindView(item, this.getContext());
        }
        // Only positions past the highest one bound so far animate, so scrolling back up does not
        // replay the slide.
        if (n > this.lastPosition) {
            this.lastPosition = n;
            ObjectAnimator animator = ObjectAnimator.ofFloat(object.itemView, View.TRANSLATION_Y, new float[]{this.animationDistance, 0.0f});
            this.slideAnimators.put(object.itemView, animator);
            animator.start();
        }
    }

    @Override
    public TimelineViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
        // Ordinals 0 to 4, 6, 9 and 10 get their own holders, and 13 to 15 fall out of the switch
        // to the AdsViewHolder below. Every other ordinal reaches default and returns null.
        TimeLineItem.EntryType entryType = TimeLineItem.EntryType.values()[n];
        switch (entryType.ordinal()) {
            default: {
                Timber.w("returning null for %s, be ready to crash", entryType);
                return null;
            }
            case 0: {
                return new PostViewHolder(this, this.avatarCache, viewGroup);
            }
            case 1: {
                return new PhotoViewHolder(this, this.avatarCache, viewGroup);
            }
            case 2: {
                return new PhotoGroupViewHolder(this, this.avatarCache, viewGroup);
            }
            case 3: 
            case 4: {
                return new LikeReplyStoryViewHolder(this, this.avatarCache, this.attendeeProfileHost, viewGroup);
            }
            case 6: {
                return new RecentAttendeesViewHolder(this, viewGroup);
            }
            case 9: {
                return new PollItemViewHolder(this, viewGroup);
            }
            case 10: {
                return new TimelineLoginViewHolder(this, viewGroup);
            }
            case 13: 
            case 14: 
            case 15: 
        }
        return new AdsViewHolder(this, this.avatarCache, viewGroup, entryType);
    }

    @Override
    public void onViewDetachedFromWindow(TimelineViewHolder timelineViewHolder) {
        super.onViewDetachedFromWindow(timelineViewHolder);
        this.resetAnimation(timelineViewHolder);
    }

    @Override
    public void onViewRecycled(TimelineViewHolder timelineViewHolder) {
        super.onViewRecycled(timelineViewHolder);
        // Ends whatever subscriptions the holder registered while bound, before the animation is
        // reset.
        timelineViewHolder.clearOnUnbind();
        this.resetAnimation(timelineViewHolder);
    }
}
