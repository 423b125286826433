/*
 * Menu controller for followable items, in which the bookmark action means follow or unfollow. A
 * click goes straight to FollowBookmarkController.onBookmarkClicked, and its boolean result is
 * passed to the caller's callback. The context parameter is not needed for this path.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;

import com.brivivel.android.app.data.Followable;

import rx.functions.Action1;

public class GuideActionMenuController <T extends Followable>
        extends BaseMenuController<T> {

    private final FollowBookmarkController mBookmarkController;

    public GuideActionMenuController(FollowBookmarkController bookmarkController) {
        mBookmarkController = bookmarkController;
    }

    @Override
    public BaseBookmarkController<?> getBookmarkController() {
        return mBookmarkController;
    }

    @Override
    public void handleBookmarkClick(Context context, T t, Action1<Boolean> callback) {
        onFollowClicked(t, callback);
    }

    public void onFollowClicked(final T t, final Action1<Boolean> callback) {
        // The callback runs synchronously with whatever onBookmarkClicked returns for this item,
        // before this method returns.
        callback.call(mBookmarkController.onBookmarkClicked(t));
    }
}
