/*
 * Shows Session items as list rows. Each factory picks a row layout, whether the bookmark shows,
 * whether a reminder controller is used, and which backgrounds apply. Every bind path runs the
 * base session binding first and then bindBookmark. bindBookmark shows or hides the bookmark and,
 * when both a controller and a favorite button exist, sends taps through the controller and
 * refreshes the button from the result. Fields such as withoutConfirmation and the background ids
 * are set only inside the factories, before the delegate is returned.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.widget.controller.SessionReminderController;

import rx.functions.Action1;

public class SessionDelegate extends AbstractSessionDelegate {

    private final int layoutRes;
    private final Context context;
    private final SessionReminderController reminderController;
    private final boolean showBookmark;

    /**
     * Zero means no override, and the background getters then fall back to their default
     * drawables.
     */
    private int defaultSessionBackground;
    private int pastSessionBackground;

    /**
     * Sent to the reminder controller with every bookmark tap; only favoritedSession sets it to
     * true.
     */
    private boolean withoutConfirmation = false;

    /**
     * One field for the whole delegate. The click callback uses the action captured per holder
     * at bind time rather than this field.
     */
    private Action1<Boolean> onBookmarkChangedAction;

    public static class SessionViewHolder extends BaseSessionViewHolder {
        public SessionViewHolder(View itemView) {
            super(itemView);
        }
    }

    private SessionDelegate(int layoutRes,
                            Context context,
                            SessionReminderController sessionReminderController,
                            boolean showBookmark) {
        super(Session.class, context);
        this.layoutRes = layoutRes;
        this.context = context;
        this.reminderController = sessionReminderController;
        this.showBookmark = showBookmark;
    }

    /**
     * Binds with a null callback, so bookmark changes only update the button.
     */
    public void bindSessionViewHolder(SessionViewHolder holder, Session item) {
        bindSessionViewHolder(holder, item, null);
    }

    public void bindSessionViewHolder(SessionViewHolder holder,
                                      Session item,
                                      Action1<Boolean> onBookmarkClicked) {
        super.bindItem(holder, item);
        bindBookmark(holder, item, onBookmarkClicked);

        // The click callback captures this action per holder in bindBookmark.
        this.onBookmarkChangedAction = onBookmarkClicked;
    }

    public void bindBookmark(
            SessionViewHolder holder, Session item,
            Action1<Boolean> action) {
        this.onBookmarkChangedAction = action;
        holder.showBookmark(showBookmark);

        // With no controller, as in searchingSession, or with no favorite button in the layout, no
        // click listener is set here, and only the visibility from showBookmark applies.
        if (null != reminderController && null != holder.favoriteButton) {
            reminderController.bindBookmarkButton(item, holder.favoriteButton);
            holder.setClickListener(() -> {
                ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(20);
                // The result callback gets the new bookmark state. The button is then bound again
                // from the controller, the row animates only when the session became bookmarked,
                // and the caller's action, if there is one, receives the same state.
                reminderController.onBookmarkClicked(item, context, (isBookmarked) -> {
                    reminderController.bindBookmarkButton(item, holder.favoriteButton);
                    if (isBookmarked) {
                        holder.animate();
                    }
                    if (null != action) {
                        action.call(isBookmarked);
                    }
                }, SessionDelegate.this.withoutConfirmation);
            });
        }
    }

    @Override
    public int getDefaultBackgroundRes() {
        // For example, attachedSession sets secondary_button_background, so that drawable is
        // returned; the other factories leave 0 and get white_ripple.
        return defaultSessionBackground == 0 ? R.drawable.white_ripple : defaultSessionBackground;
    }

    @Override
    public int getPastBackgroundRes() {
        // Same fallback rule for past sessions: attachedSession gives ghost_64_rounded_ripple, and
        // the others get ghost_64_ripple.
        return pastSessionBackground == 0 ? R.drawable.ghost_64_ripple : pastSessionBackground;
    }

    public static SessionDelegate daySession(Context context, SessionReminderController sessionReminderController) {
        return new SessionDelegate(R.layout.adapter_item_session, context, sessionReminderController, true);
    }

    public static SessionDelegate searchingSession(Context context) {
        // No controller and no bookmark, so search rows never react to bookmark taps.
        return new SessionDelegate(R.layout.adapter_item_session_schedule, context, null, false);
    }

    public static SessionDelegate recommendedSession(Context context,
                                                     SessionReminderController sessionReminderController) {
        SessionDelegate delegate = new SessionDelegate(
            R.layout.adapter_item_recommended_session, context, sessionReminderController, true);
        // Recommended rows also hide the location, besides using their own layout.
        delegate.setHideLocation(true);
        return delegate;
    }
    public static SessionDelegate attachedSession(Context context,
                                                  SessionReminderController sessionReminderController,
                                                  boolean showBookmark) {
        SessionDelegate delegate = new SessionDelegate(
            R.layout.adapter_item_session_attached, context, sessionReminderController, showBookmark);
        // Attached rows are the only ones that override both backgrounds.
        delegate.defaultSessionBackground = R.drawable.secondary_button_background;
        delegate.pastSessionBackground = R.drawable.ghost_64_rounded_ripple;
        return delegate;
    }

    public static SessionDelegate favoritedSession(Context context,
                           SessionReminderController sessionReminderController) {
        SessionDelegate sessionDelegate = new SessionDelegate(
                R.layout.adapter_item_session_schedule, context, sessionReminderController, true);
        sessionDelegate.withoutConfirmation = true;
        return sessionDelegate;
    }

    public static SessionDelegate filteredSession(
            Context context,
            SessionReminderController sessionReminderController,
            boolean showBookmark) {
        SessionDelegate sessionDelegate = new SessionDelegate(
            R.layout.adapter_item_session_schedule, context, sessionReminderController, showBookmark);
        return sessionDelegate;
    }

    public SessionViewHolder createSessionViewHolder(ViewGroup parent) {
        // Inflates the layout chosen by the factory, with attachToRoot false so RecyclerView can
        // attach the row itself.
        return new SessionViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
    }

    @Override
    public void bindItem(BaseSessionViewHolder holder, Session item) {
        // The holder must really be a SessionViewHolder, or this cast throws.
        SessionViewHolder vh = (SessionViewHolder) holder;
        super.bindItem(vh, item);
        bindBookmark(vh, item, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createSessionViewHolder(parent);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Java picks the most specific overload, so this call goes to bindItem(SessionViewHolder,
        // Session) below, not to the BaseSessionViewHolder override above.
        bindItem((SessionViewHolder) holder, (Session) item);
    }

    public void bindItem(SessionViewHolder holder, Session item) {
        // Same order as the other bind paths: base binding first, then the bookmark with a null
        // action, so taps only refresh the button.
        super.bindItem(holder, item);
        bindBookmark(holder, item, null);
    }
}
