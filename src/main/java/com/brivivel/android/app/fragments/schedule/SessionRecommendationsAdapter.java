/*
 * Adapts a list of recommended Session objects to cards built by SessionDelegate and tracks which
 * of them are bookmarked. Callers assign sessions directly. Each bind sizes the card, reads the
 * bookmark state from SessionReminderController into bookmarkedIds, and gives the view holder a
 * listener that keeps bookmarkedIds in step when the delegate reports a change.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.adapters.delegates.SessionDelegate;
import com.brivivel.android.app.adapters.sections.AbstractItemViewHolder;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;

public class SessionRecommendationsAdapter extends RecyclerView.Adapter {
    /**
     * Starts as the immutable empty list, so getItemCount is 0 until a caller assigns another
     * list.
     */
    public List<Session> sessions = Collections.emptyList();
    /**
     * Ids of bookmarked sessions among those bound so far; a session never bound is never added.
     */
    public Set<String> bookmarkedIds = new HashSet<>();

    public final SessionReminderController reminderController;
    public final Action1<Session> clickListener;
    public final int itemWidth;

    public SessionRecommendationsAdapter(
            Context context,
            SessionReminderController reminderController,
            Action1<Session> clickListener,
            int widthOffset
    ) {
        this.reminderController = reminderController;
        this.clickListener = clickListener;
        // Width used when two or more sessions are shown: display width minus widthOffset minus 32
        // dp in pixels. Example: a display 1080 px wide, widthOffset 100 and dipToPixels giving 96
        // yield 884.
        this.itemWidth = Utils.getDisplaySize(context).x - widthOffset - Utils.dipToPixels(context, 32.0F);
    }

    public Session getSession(int position) {
        return sessions.get(position);
    }

    /**
     * bookmarked is unboxed, so a null Boolean throws NullPointerException; adding an id twice or
     * removing an absent one leaves the set unchanged.
     */
    public final void updateBookmark(Session session, Boolean bookmarked) {
        if(bookmarked) {
            bookmarkedIds.add(session.id());
        } else {
            bookmarkedIds.remove(session.id());
        }
    }


    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Every holder gets its own SessionDelegate, set up with the shared reminder controller and
     * click listener, and keeps it for later binds.
     */
    public ViewHolder createViewHolder(ViewGroup parent) {
        SessionDelegate sessionDelegate = SessionDelegate.recommendedSession(parent.getContext(), reminderController);
        sessionDelegate.setClickListener(clickListener);

        SessionDelegate.SessionViewHolder sessionViewHolder = sessionDelegate.createSessionViewHolder(parent);
        return new ViewHolder(sessionViewHolder.itemView, sessionDelegate, sessionViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;

        // A lone session fills the row; with two or more each card uses itemWidth.
        if(getItemCount() == 1) {
            viewHolder.itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
        } else {
            viewHolder.itemView.getLayoutParams().width = itemWidth;
        }
        // Setting the changed params back makes the view request a new layout with the new width.
        viewHolder.itemView.setLayoutParams(viewHolder.itemView.getLayoutParams());

        Session session = sessions.get(position);
        // Bookmark state is reread from reminderController on each bind, so bookmarkedIds follows
        // it for every session that comes into view.
        updateBookmark(session, reminderController.isBookmarked(session));
        // The listener captures this session, so a later change updates the id of the session
        // bound at that moment.
        viewHolder.bind(session, value -> updateBookmark(session, value));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    /**
     * Pairs the item view with the delegate and delegate holder that created it, so bind hands
     * both back to the same delegate.
     */
    public static class ViewHolder extends AbstractItemViewHolder<Session> {
        private final SessionDelegate sessionDelegate;
        private final SessionDelegate.SessionViewHolder sessionViewHolder;

        public ViewHolder(View itemView, SessionDelegate sessionDelegate, SessionDelegate.SessionViewHolder sessionViewHolder) {
            super(itemView);
            this.sessionDelegate = sessionDelegate;
            this.sessionViewHolder = sessionViewHolder;
        }

        public void bind(Session item, Action1<Boolean> favoriteListener) {
            sessionDelegate.bindSessionViewHolder(sessionViewHolder, item, favoriteListener);
        }
    }
}
