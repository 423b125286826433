package com.brivivel.android.app.widget.controller;

import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.model.briefcase.bookmarks.FollowBriefcase;
import com.brivivel.android.app.persistance.BriefcaseHelper;

/**
 * Bookmarks of followable items (speakers, sponsors, exhibitors, places, attendees), each stored as
 * a FollowBriefcase; removing one saves it hidden.
 */
public class FollowBookmarkController extends BaseBookmarkController<FollowBriefcase> {

    private final KeenHelper mKeenHelper;

    public FollowBookmarkController(BriefcaseHelper briefcaseHelper, String eventId, KeenHelper keenHelper) {
        super(briefcaseHelper, eventId);
        mKeenHelper = keenHelper;
        update();
    }

    /**
     * Flips the item's bookmark and answers the new state.
     */
    public boolean onBookmarkClicked(Followable followable) {
        final boolean follow = !isBookmarked(followable);
        final FollowBriefcase briefcase = FollowBriefcase.create(eventId, followable, follow);
        if (follow) {
            bookmarks.put(followable.getId(), briefcase);
        } else {
            bookmarks.remove(followable.getId());
        }
        briefcaseHelper.save(briefcase);
        mKeenHelper.reportFavorite(followable.getId(), follow ? 1 : 0);
        return follow;
    }

    @Override
    public Class<FollowBriefcase> getBriefcaseClass() {
        return FollowBriefcase.class;
    }
}
