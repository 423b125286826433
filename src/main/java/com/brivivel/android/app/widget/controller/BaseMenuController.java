/*
 * Binds the bookmark and notes items of an options menu for one Bookmarkable target. Bookmark
 * state always comes from the subclass's bookmark controller, and a click is handed to a
 * BookmarkMenuItemListener that holds this controller, the target and the item. The subclass
 * decides what a click does through handleBookmarkClick. setColors is optional: without it, icons
 * are left untinted.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.utils.MenuTint;

import app.widget.rating.ActionMenuItemListener;
import app.widget.rating.ActionMenuItemTapListener;
import app.widget.rating.BookmarkMenuItemListener;

import rx.functions.Action0;
import rx.functions.Action1;

public abstract class BaseMenuController<Target extends Bookmarkable> {

    /**
     * Stays null until setColors is called; setupBookmark skips tinting while it is null.
     */
    private AppearanceSettings.Colors colors;

    abstract public BaseBookmarkController<?> getBookmarkController();

    public abstract void handleBookmarkClick(Context context, Target target, Action1<Boolean> callback);

    public void setColors(AppearanceSettings.Colors colors) {
        this.colors = colors;
    }

    /**
     * The state shown is read again from the bookmark controller's cache, so the cache must
     * already reflect the toggle when this runs.
     */
    public void refreshBookmark(Context context, Bookmarkable bookmarkable, MenuItem item,
                                Boolean aBoolean) {
        final boolean bookmarked = getBookmarkController().isBookmarked(bookmarkable);
        setupBookmark(context, bookmarked, item);
    }

    /**
     * The menu must contain R.id.menu_bookmark, since the item found here is used without a null
     * check.
     */
    public void bindBookmarkButton(Context context, Target bookmarkable, Menu menu) {
        // The cache is reloaded from storage before the lookup, so the icon matches what is stored
        // even if another screen changed it.
        getBookmarkController().update();
        final MenuItem item = menu.findItem(R.id.menu_bookmark);
        final boolean bookmarked = getBookmarkController().isBookmarked(bookmarkable);
        setupBookmark(context, bookmarked, item);
        item.setOnMenuItemClickListener(new BookmarkMenuItemListener(this, context, bookmarkable, item));
    }

    /**
     * With notesCount 3 the title is notes_count formatted with 3 and a tap runs notesAction. With
     * 0 or any negative count the title is add_note and a tap runs addNoteAction through a
     * different listener class.
     */
    public void bindNotesButton(Context context,
                                int notesCount, Menu menu, Action0 addNoteAction, Action0 notesAction) {
        final MenuItem item = menu.findItem(R.id.menu_notes);
        if (notesCount > 0) {
            item.setTitle(context.getString(R.string.notes_count, notesCount));
            item.setOnMenuItemClickListener(new ActionMenuItemListener(notesAction));
        } else {
            item.setTitle(context.getString(R.string.add_note));
            item.setOnMenuItemClickListener(new ActionMenuItemTapListener(addNoteAction));
        }
    }

    /**
     * The icon and title both follow the same flag: active icon with remove_from_favorites, or the
     * plain icon with add_to_favorites.
     */
    private void setupBookmark(Context context, boolean bookmarked, MenuItem item) {
        item.setIcon(bookmarked ? R.drawable.ic_bookmark_active : R.drawable.ic_bookmark);
        item.setTitle(context.getString(bookmarked ? R.string.remove_from_favorites
                : R.string.add_to_favorites));
        // The tint is reapplied on every refresh because setIcon replaces the drawable.
        if (colors != null) {
            MenuTint.colorMenuItem(item, colors.foreground(), null);
        }
    }

}
