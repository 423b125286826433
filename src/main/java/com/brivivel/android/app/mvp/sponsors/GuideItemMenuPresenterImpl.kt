/*
 * Backs a guide item's context menu. It toggles a bookmark for a Followable and sends the note
 * action to either the open-notes screen or the create-note screen. setMenuOwner must be called
 * before the view attaches and before any action, because every other method reads menuOwner. Once
 * the view attaches, bookmark changes for that owner flow from the provider to the view. Repeated
 * equal states are dropped before they reach the view.
 */
package com.brivivel.android.app.mvp.sponsors

import android.content.Context
import android.os.Vibrator
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId
import com.brivivel.android.app.data.Followable
import com.brivivel.android.app.mvp.BasePresenterKt
import com.brivivel.android.app.providers.datasets.BookmarksNotesProvider
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GuideItemMenuPresenterImpl(
        context: Context,
        @BriefcaseEventId private val eventId: String?,
        private val bookmarksNotesProvider: BookmarksNotesProvider
) : BasePresenterKt<GuideItemMenuPresenter.View>(), GuideItemMenuPresenter {

    private val vibratorService: Vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    /**
     * Reading this before setMenuOwner throws UninitializedPropertyAccessException.
     */
    private lateinit var menuOwner: Followable

    override fun onViewAttached() {
        // A bookmark counts as set while its briefcase entry exists and is not hidden
        launchWithView(bookmarksNotesProvider
                .bookmarksUpdatesFlow(menuOwner)
                .map { it != null && !it.isBriefcaseHidden }.distinctUntilChanged()) { isFollowed ->
            onBookmarkUpdated(isFollowed)
        }
    }

    override fun setMenuOwner(followable: Followable) {
        menuOwner = followable
    }

    override fun addBookmark() {
        // Gives a short haptic pulse of 20 milliseconds before the toggle.
        vibratorService.vibrate(20)
        // The toggle follows the provider's current state. The view learns the new state through
        // the flow collected in onViewAttached, not from this method.
        if (bookmarksNotesProvider.isBookmarked(menuOwner)) {
            bookmarksNotesProvider.removeBookmark(eventId, menuOwner)
        } else {
            bookmarksNotesProvider.addBookmark(eventId, menuOwner)
        }
    }

    override fun addNote() {
        val notesCount = bookmarksNotesProvider.getNotesCount(menuOwner)
        // The count is read even when no view is attached. In that case nothing is opened.
        view?.let {
            if (notesCount > 0) {
                it.onOpenNotes()
            } else {
                it.onCreateNote()
            }
        }
    }
}
