package com.brivivel.android.app.mvp.sponsors

import com.brivivel.android.app.data.Followable
import com.brivivel.android.app.mvp.Presenter

/**
 * The bookmark and notes buttons of a followable item's profile.
 */
interface GuideItemMenuPresenter : Presenter<GuideItemMenuPresenter.View> {

    interface View {

        fun onBookmarkUpdated(isBookmarked: Boolean)

        fun onOpenNotes()

        fun onCreateNote()
    }

    fun setMenuOwner(followable: Followable)

    /**
     * Bookmarks the item, or takes its bookmark out when it has one.
     */
    fun addBookmark()

    /**
     * Opens the item's notes, or a new note when it has none.
     */
    fun addNote()
}
