/*
 * Rx action that applies the appearance colors to the timeline's new-items button. The foreground
 * color tints the button's text and icon, and the background color tints its backdrop drawable.
 */
package app.listeners;

import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.TimeLineFragment;
import androidx.core.graphics.drawable.DrawableCompat;

import com.brivivel.android.app.utils.Utils;

import rx.functions.Action1;

public final class TimeLineColorsAction implements Action1 {
    public final TimeLineFragment timeLineFragment;

    public TimeLineColorsAction(TimeLineFragment timeLineFragment) {
        this.timeLineFragment = timeLineFragment;
    }

    @Override
    public final void call(Object obj) {
        AppearanceSettings.Colors colors = (AppearanceSettings.Colors) obj;
        timeLineFragment.mNewItemsButton.setTextColor(colors.foreground());
        // The icon is wrapped with DrawableCompat and stored back on the fragment, so the tint
        // lands on the wrapped drawable that the button then uses.
        timeLineFragment.newItemsIcon = DrawableCompat.wrap(timeLineFragment.newItemsIcon);
        timeLineFragment.newItemsIcon.setTint(colors.foreground());
        // The tinted icon is set again as the start drawable so that the button shows it.
        timeLineFragment.mNewItemsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(timeLineFragment.newItemsIcon, null, null, null);
        // The backdrop is wrapped and stored back on the fragment in the same way as the icon.
        timeLineFragment.newItemsBg = DrawableCompat.wrap(timeLineFragment.newItemsBg);
        timeLineFragment.newItemsBg.setTint(colors.background());
        Utils.setBackgroundSavePadding(timeLineFragment.mNewItemsButton, timeLineFragment.newItemsBg);
    }
}
