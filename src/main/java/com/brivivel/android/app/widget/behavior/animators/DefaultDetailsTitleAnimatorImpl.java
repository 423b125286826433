package com.brivivel.android.app.widget.behavior.animators;

import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.features.items.Speaker;

public class DefaultDetailsTitleAnimatorImpl extends AbstractGuideItemTitleAnimator {

    private final boolean avatarAvailable;

    /**
     * The avatar is loaded up front and hidden, and only the expanded style shows it. The
     * constructor ends in the collapsed style, matching the initial state.
     */
    public DefaultDetailsTitleAnimatorImpl(View view, AdsTarget guideItem, String defaultTitle) {
        super(view, defaultTitle, guideItem.getTitle(), extractSubtitle(guideItem, "  •  "));
        avatarAvailable = guideItem instanceof Speaker;
        if (avatarAvailable) {
            Speaker speaker = (Speaker) guideItem;
            title.loadAvatar(speaker);
            title.hideAvatar();
        }
        onCollapsed(false);
    }

    public static String extractSubtitle(AdsTarget guideItem, String delimiter) {
        String s1 = guideItem.getSubtitle();
        String s2 = guideItem.getSubsubtitle();
        // Joins both parts with the delimiter, e.g. "A", "B" and "  •  " give "A  •  B". If s2 is
        // empty, s1 is returned as is, even when it is null.
        if (!TextUtils.isEmpty(s1) && !TextUtils.isEmpty(s2)) {
            return String.format("%s%s%s", s1, delimiter, s2);
        } else if (TextUtils.isEmpty(s2)) {
            return s1;
        } else if (TextUtils.isEmpty(s1)) {
            return s2;
        }
        return "";
    }

    @Override
    public boolean hasAvatar() {
        return avatarAvailable;
    }

}
