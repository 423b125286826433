/*
 * Guide-item toolbar title that switches between a fixed default title and the item's own title,
 * subtitle and optional avatar. The state comes from comparing the on-screen position of the bound
 * guide_title view with the app bar. The base class applies background and elevation before this
 * class sets the text.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CustomToolbarTitle;

public abstract class AbstractGuideItemTitleAnimator extends BaseToolbarAnimator {

    @BindView(R.id.toolbar_title)
    public CustomToolbarTitle title;

    @BindView(R.id.guide_title)
    public View vTitle;

    private final String defaultTitle;
    private final String expandTitle;
    private final String subtitle;

    public AbstractGuideItemTitleAnimator(View view, String defaultTitle,
                                          String expandTitle, String subtitle) {
        super(view);
        this.defaultTitle = defaultTitle;
        this.expandTitle = expandTitle;
        this.subtitle = subtitle;
    }

    @Override
    public boolean shouldCollapse() {
        int[] location = new int[2];
        vTitle.getLocationOnScreen(location);
        int[] appBarLocation = new int[2];
        appBar.getLocationOnScreen(appBarLocation);
        // Collapse is reported while the bottom of guide_title lies below the app bar's bottom
        // edge, both in screen coordinates; e.g. a title bottom at 420 against a bar bottom at 200
        // gives true.
        return (location[1] + vTitle.getMeasuredHeight()) > (appBarLocation[1] + appBar.getMeasuredHeight());
    }

    public abstract boolean hasAvatar();

    @Override
    public void applyCollapsedStyle() {
        super.applyCollapsedStyle();

        title.setTitle(defaultTitle);
        title.setSubtitle("");
        title.hideAvatar();
    }

    @Override
    public void applyExpandedStyle() {
        super.applyExpandedStyle();

        // With a null expandTitle the expanded style changes only background and elevation,
        // leaving the default title in place.
        if (expandTitle != null) {
            title.setTitle(expandTitle);
            title.setSubtitle(subtitle);

            if (hasAvatar()) {
                title.showAvatar();
            }
        }
    }
}
