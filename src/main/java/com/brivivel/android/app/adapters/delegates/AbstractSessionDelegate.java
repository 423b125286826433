/*
 * Base for delegates that show Session rows. bindItem can colour a row as past or upcoming, then
 * passes the holder and session to the shared bindData routine. It attaches a SessionClickListener
 * only when a click listener is set. Location hiding and past-session colouring stay off until
 * their setters enable them. Subclasses can change the two background drawables by overriding
 * their getters.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.features.items.Session;

import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import app.adapters.delegates.callbacks.SessionClickListener;

public abstract class AbstractSessionDelegate<T extends Session, VH extends BaseSessionViewHolder>
        extends BaseGuideDelegate<T, VH> implements BaseSessionDelegate {

    private final Context context;
    /**
     * Not used in this class; exposed through getHideLocation for code that works through the
     * BaseSessionDelegate interface.
     */
    private boolean hideLocation = false;
    private boolean indicatePastSession = false;

    public AbstractSessionDelegate(Class<T> itemCls, Context context) {
        super(itemCls);
        this.context = context;
    }

    @Override
    public boolean getHideLocation() {
        return hideLocation;
    }

    public void setHideLocation(boolean hideLocation) {
        this.hideLocation = hideLocation;
    }

    public void shouldIndicatePastSessions(boolean indicatePastSession) {
        this.indicatePastSession = indicatePastSession;
    }

    @Override
    public void bindItem(VH holder, final T item) {
        // Colours change only when the holder has a container view and past-session indication is
        // turned on.
        if (holder.vContainer != null && indicatePastSession) {
            setupColors(holder, item);
        }

        BaseSessionDelegateKt.bindData(this, holder, item);

        // clickListener is inherited; when it is null, this method sets no click handler on the
        // row.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new SessionClickListener(this, item));
        }
    }

    /**
     * Compares the current time in the session's own zone with its end time. isAfter is strict, so
     * a session ending exactly now is not yet past. Example: for a session ending at 14:00, at
     * 14:05 local time it gets the past background and a steel title. The description is steel in
     * both branches. Start and end times are recoloured only when both views exist.
     */
    private void setupColors(VH holder, Session session) {
        if (LocalDateTime.now(session.settings().zoneId()).isAfter(session.endTime())) {
            //past session
            holder.vContainer.setBackgroundResource(getPastBackgroundRes());
            holder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.steel));
            holder.descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.steel));
            if (holder.startTimeView != null && holder.endTimeView != null) {
                holder.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.steel));
                holder.endTimeView.setTextColor(ContextCompat.getColor(context, R.color.steel));
            }
        } else {
            holder.vContainer.setBackgroundResource(getDefaultBackgroundRes());
            holder.titleTextView.setTextColor(ContextCompat.getColor(context, R.color.darth_vader));
            holder.descriptionTextView.setTextColor(ContextCompat.getColor(context, R.color.steel));
            if (holder.startTimeView != null && holder.endTimeView != null) {
                holder.startTimeView.setTextColor(ContextCompat.getColor(context, R.color.darth_vader));
                holder.endTimeView.setTextColor(ContextCompat.getColor(context, R.color.darth_vader));
            }
        }
    }

    public int getDefaultBackgroundRes() {
        return R.drawable.white_ripple;
    }

    public int getPastBackgroundRes() {
        return R.drawable.ghost_64_ripple;
    }

    /**
     * The base returns null; subclasses can override it to supply a zone.
     */
    @Override
    public ZoneId getTimezone() {
        return null;
    }

}
