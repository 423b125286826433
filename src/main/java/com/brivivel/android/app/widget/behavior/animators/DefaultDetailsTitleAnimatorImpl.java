/*
 * Guide-item title animator for any AdsTarget: the item's title and a subtitle joined with a
 * bullet fill the expanded toolbar, and only Speaker items get an avatar. extractSubtitle merges
 * the item's subtitle and subsubtitle.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.text.TextUtils;
import android.view.View;

import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.features.items.Speaker;

public class DefaultDetailsTitleAnimatorImpl extends AbstractGuideItemTitleAnimator {

    private final boolean avatarAvailable;

    public DefaultDetailsTitleAnimatorImpl(View view, AdsTarget guideItem, String defaultTitle) {
        super(view, defaultTitle, guideItem.getTitle(), extractSubtitle(guideItem, "  •  "));
        avatarAvailable = guideItem instanceof Speaker;
        if (avatarAvailable) {
            Speaker speaker = (Speaker) guideItem;
            title.loadAvatar(speaker);
            // The avatar is loaded up front but kept hidden until the expanded style calls
            // showAvatar.
            title.hideAvatar();
        }
        // Applies the collapsed style without animation to match the base flag, which starts
        // collapsed.
        onCollapsed(false);
    }

    public static String extractSubtitle(AdsTarget guideItem, String delimiter) {
        String subtitle = guideItem.getSubtitle();
        String subsubtitle = guideItem.getSubsubtitle();
        // Joins both parts with the delimiter, e.g. "A", "B" and "  •  " give "A  •  B". If
        // subsubtitle is empty, subtitle is returned as is, even when it is null.
        if (!TextUtils.isEmpty(subtitle) && !TextUtils.isEmpty(subsubtitle)) {
            return String.format("%s%s%s", subtitle, delimiter, subsubtitle);
        } else if (TextUtils.isEmpty(subsubtitle)) {
            return subtitle;
        } else if (TextUtils.isEmpty(subtitle)) {
            return subsubtitle;
        }
        return "";
    }

    @Override
    public boolean hasAvatar() {
        return avatarAvailable;
    }

}
