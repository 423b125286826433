/*
 * Reads and writes bookmark and note records kept as briefcases. Writes go through
 * BriefcaseHelper.save, and reads come from the briefcase cursor, either as a one-off query or as
 * a flow. Adding and removing a bookmark both save a FollowBriefcase and differ only in the
 * boolean passed, so removal stores a record rather than deleting one.
 */
package com.brivivel.android.app.providers.datasets

import com.brivivel.android.app.data.Followable
import com.brivivel.android.app.data.reductor.meta.Briefcases
import com.brivivel.android.app.model.briefcase.bookmarks.FollowBriefcase
import com.brivivel.android.app.model.briefcase.bookmarks.NoteBriefcase
import com.brivivel.android.app.persistance.BriefcaseHelper
import com.brivivel.android.app.utils.asFlow
import com.yheriatovych.reductor.Cursor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class BookmarksNotesProvider(
    private val briefcaseCursor: Cursor<Briefcases.State>,
    private val briefcaseHelper: BriefcaseHelper
) {

    fun addBookmark(eventId: String?, followable: Followable) {
        briefcaseHelper.save(FollowBriefcase.create(eventId, followable, true))
    }

    fun removeBookmark(eventId: String?, followable: Followable) {
        briefcaseHelper.save(FollowBriefcase.create(eventId, followable, false))
    }

    /**
     * Emits the first FollowBriefcase whose targetId matches, or null if none exists. Unlike
     * isBookmarked, this includes hidden records, so a hidden one is still emitted.
     */
    fun bookmarksUpdatesFlow(followable: Followable): Flow<FollowBriefcase?> = briefcaseCursor
            .asFlow()
            .map { state -> state.briefcases()
                .filterIsInstance<FollowBriefcase>()
                .firstOrNull { it.targetId == followable.id }
            }

    /**
     * Only NoteBriefcase records that are not hidden are counted; for example, two visible notes
     * and one hidden note give 2.
     */
    fun getNotesCount(followable: Followable) = briefcaseCursor
        .state
        .briefcases()
        .filterIsInstance<NoteBriefcase>()
        .filter { !it.isBriefcaseHidden && it.targetId == followable.id }
        .count()

    fun isBookmarked(followable: Followable) = briefcaseCursor
        .state
        .briefcases()
        .filterIsInstance<FollowBriefcase>()
        .any { !it.isBriefcaseHidden && it.targetId == followable.id }
}
