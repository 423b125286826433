/*
 * Session-details title animator: the expanded toolbar shows the session title and a line with the
 * date and the start and end times computed in a chosen time zone, with no avatar. A null session
 * leaves the expanded texts unset, so only background and elevation change.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.content.Context;
import android.view.View;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.SessionExtensionsKt;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;

import org.threeten.bp.ZoneId;

public class SessionDetailsTitleAnimatorImpl extends AbstractGuideItemTitleAnimator {

    public SessionDetailsTitleAnimatorImpl(View view, Session session,
                                           String defaultTitle, ZoneId zoneId) {
        super(
                view,
                defaultTitle,
                session != null ? session.getTitle() : null,
                session != null ? extractSubtitle(view.getContext(), session, zoneId != null ? zoneId :
                        session.settings().zoneId()) : null
        );
        onCollapsed(false);
    }

    public static String extractSubtitle(Context context, Session session, ZoneId zoneId) {
        if (zoneId == null) {
            zoneId = session.settings().zoneId();
        }
        String startTime = TimeUtils.formatLocalTime(context, SessionExtensionsKt.startTimeRelativeTo(session, zoneId)),
                endTime = TimeUtils.formatLocalTime(context, SessionExtensionsKt.endTimeRelativeTo(session, zoneId)),
                date = session.startTime().format(
                        TimeUtils.monthDayFormatter(context)
                );
        // Yields the month-day date, a comma, then the local start and end times separated by a
        // dash.
        return String.format("%s, %s - %s", date, startTime, endTime);
    }

    @Override
    public boolean shouldCollapse() {
        int[] location = new int[2];
        vTitle.getLocationOnScreen(location);
        int[] appBarLocation = new int[2];
        appBar.getLocationOnScreen(appBarLocation);
        // Uses the title's top plus 10 dp rather than its bottom: with the bar bottom at 200 px
        // and 10 dp = 30 px, a title top at 171 reports collapsed and one at 170 expanded.
        boolean shouldCollapse =
                (location[1]  + Utils.dipToPixels(appBar.getContext(), 10)) > (
                        appBarLocation[1] + appBar.getMeasuredHeight()
                );
        return shouldCollapse;
    }

    @Override
    public boolean hasAvatar() {
        return false;
    }
}
