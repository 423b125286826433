/*
 * Extends BaseGuideDelegate for items that can be bookmarked. Subclasses call bindBookmark during
 * binding. It sets the bookmark icon from a FollowBookmarkController and installs a click handler
 * that vibrates briefly, toggles the bookmark through the controller and animates the icon when it
 * becomes bookmarked.
 */
package com.brivivel.android.app.adapters.delegates;

import android.content.Context;
import android.os.Vibrator;

import com.brivivel.android.app.data.Followable;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;

import rx.functions.Action0;

public abstract class BaseFollowableDelegate<Item extends Followable, VH extends BaseFollowableViewHolder> extends BaseGuideDelegate<Item, VH> {

    /**
     * Vibration length in milliseconds, as taken by Vibrator.vibrate(long).
     */
    public static final int VIBRATION_DURATION = 20;

    private final boolean showBookmark;
    private final FollowBookmarkController bookmarkController;

    public BaseFollowableDelegate(Class<Item> itemClass,
                                  FollowBookmarkController bookmarkController,
                                  boolean showBookmark) {
        super(itemClass);
        this.bookmarkController = bookmarkController;
        this.showBookmark = showBookmark;
    }

    public void bindBookmark(VH viewHolder, Item item) {
        // With a null controller the icon state and click handler are not touched, but the
        // bookmark visibility below is still applied.
        if (bookmarkController != null) {
            boolean isBookmarked = bookmarkController.isBookmarked(item);
            viewHolder.setBookmarked(isBookmarked);

            Action0 onFavClick = () -> {
                Context context = viewHolder.itemView.getContext();

                // Vibrator.vibrate requires the VIBRATE permission.
                Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(VIBRATION_DURATION);

                // The controller returns the new state, which drives both the icon and the
                // animation; unbookmarking updates the icon without animating.
                boolean newValue = bookmarkController.onBookmarkClicked(item);
                viewHolder.setBookmarked(newValue);
                if (newValue) {
                    viewHolder.animate();
                }
            };

            viewHolder.setClickListener(onFavClick);
        }
        viewHolder.showBookmark(showBookmark);
    }
}
