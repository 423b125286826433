/*
 * Moves a chat header's large name text into the toolbar title position as the CollapsibleFrame
 * reports a collapse factor from 0 to 1. Each update fades the avatar and event views and shifts
 * the header text and toolbar title by cached translations scaled by the factor. When the factor
 * crosses one half, and crossfading is enabled, it crossfades which of the two texts is visible.
 * resetTextTranslations discards the cached offsets so the next update measures again.
 */
package com.brivivel.android.app.widget.behavior.helpers;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.transition.Transition;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.widget.CollapsibleFrame;
import com.brivivel.android.app.widget.CustomCollapsingToolbarLayout;
import com.brivivel.android.app.widget.image.RoundedForegroundImageView;
import com.makeramen.roundedimageview.RoundedImageView;

import androidx.transition.TransitionListenerAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action1;

public class ChatDetailsCollapseHelper implements CollapsibleFrame.CollapseHelper {
    /**
     * collapsed is true only at a factor of exactly 1; halfCollapsed tracks a factor above 0.5 and
     * drives the crossfade. Both start true, so a first update at or below one half triggers a
     * crossfade.
     */
    private final AtomicBoolean collapsed;
    private final AtomicBoolean halfCollapsed;

    @BindView(R.id.header_view)
    public CollapsibleFrame headerView;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.group_name)
    public TextView headerText;

    @BindView(R.id.title_text_view)
    public TextView titleText;

    @BindView(R.id.avatar_image_view)
    public RoundedForegroundImageView headerIcon;

    @BindView(R.id.event_icon)
    public RoundedImageView headerEventIcon;

    @BindView(R.id.event_name)
    public TextView headerEventText;

    /**
     * Null means not yet measured; filled on the next factor update from the current view
     * positions.
     */
    private Integer verticalTranslation;
    private Integer verticalTitleTranslation;
    private Integer horizontalTranslation;

    private final CustomCollapsingToolbarLayout toolbarLayout;

    /**
     * Off by default, so factor updates move the texts but leave their alpha unchanged until
     * enableTitleCrossfade(true).
     */
    private boolean allowTitleCrossfade;

    public ChatDetailsCollapseHelper(CustomCollapsingToolbarLayout toolbarLayout) {
        ButterKnife.bind(this, toolbarLayout);
        this.toolbarLayout = toolbarLayout;
        collapsed = new AtomicBoolean(true);
        halfCollapsed = new AtomicBoolean(true);
        // Registers for factor updates only after binding, since headerView must already be bound.
        headerView.setCollapseHelper(this);
    }

    public void enableTitleCrossfade(boolean enable) {
        this.allowTitleCrossfade = enable;
        // Enabling applies the current half-collapsed state at once instead of waiting for the
        // next threshold crossing.
        if (enable) {
            crossfadeTitle();
        }
    }

    public boolean isCollapsed() {
        return collapsed.get();
    }

    // Translations are cached until resetTextTranslations() is called.
    private void calculateTranslations() {
        if (verticalTranslation == null) {
            // Worked example: a toolbar of 56 and a title of 20 give a margin of 18; a header text
            // top of 100 gives a title offset of 82; with a header text bottom of 140 and a frame
            // height of 200, shift is 42 and the header text moves 40 - 20 + 42 = 62.
            int titleMargin = (toolbar.getHeight() - titleText.getHeight()) / 2;
            verticalTitleTranslation = headerText.getTop() - titleMargin;
            int shift = headerView.getHeight() - headerText.getBottom() - titleMargin;
            verticalTranslation = headerText.getHeight() - titleText.getHeight() + shift;
        }

        if (horizontalTranslation == null) {
            // In RTL the right edges are aligned and the offset is subtracted; in LTR the left
            // edges are aligned and the offset is added.
            if (toolbarLayout.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                horizontalTranslation = headerText.getRight() -
                        getHeaderTextOffset() - titleText.getRight();
            } else {
                horizontalTranslation = headerText.getLeft() +
                        getHeaderTextOffset() - titleText.getLeft();
            }
        }
    }

    private int getHeaderTextOffset() {
        if (headerText.getLineCount() <= 1 || headerText.getLayout() == null) {
            return 0;
        } else {
            // For multi-line text the offset is half the space left beside the first line,
            // measured without that line's last character. E.g. a width of 300 and a first-line
            // width of 240 give 30. One line or no layout yet gives 0.
            int firstLineEnd = headerText.getLayout().getLineStart(1) - 1;
            String text = headerText.getText().toString();
            int width = (int) headerText.getPaint().measureText(text, 0, firstLineEnd);
            return (headerText.getWidth() - width) / 2;
        }
    }

    @Override
    public void onCollapseFactorUpdate(float factor) {
        calculateTranslations();
        boolean halfCollapsed = factor > 0.5f;

        // The fifth power makes the icons vanish early: a factor of 0.2 gives about 0.33, and 0.5
        // gives about 0.03.
        float iconAlpha = (float) Math.pow((1 - factor), 5);
        collapsed.set(factor == 1);
        headerIcon.setAlpha(iconAlpha);
        headerEventIcon.setAlpha(iconAlpha);
        headerEventText.setAlpha(iconAlpha);
        // At factor 0 the header text is in place and the title is shifted onto it; at factor 1
        // the header text has moved down and sideways by the full translations and the title sits
        // at its own position.
        headerText.setTranslationY(verticalTranslation * factor);
        titleText.setTranslationY(verticalTitleTranslation * (1 - factor));
        headerText.setTranslationX(0 - horizontalTranslation * factor);
        titleText.setTranslationX(horizontalTranslation * (1 - factor));

        // compareAndSet fires only when the factor crosses the 0.5 threshold, not on every update.
        boolean collapsedStateChanged = this.halfCollapsed.compareAndSet(!halfCollapsed, halfCollapsed);
        if (collapsedStateChanged) {
            crossfadeTitle();
        }
    }

    // Fades in the title for the current state, then fades out the other one.
    private void crossfadeTitle() {
        if (allowTitleCrossfade) {
            TextView hide = halfCollapsed.get() ? headerText : titleText;
            TextView show = halfCollapsed.get() ? titleText : headerText;
            // The hiding animation starts only after the showing one ends. It lasts 150 ms past
            // the midpoint and 300 ms before it. Both start now, with delays, so that the next
            // crossfade cancels both; a view's animator keeps its last delay, hence the 0.
            show.animate().alpha(1)
                    .setStartDelay(0)
                    .setDuration(150)
                    .start();
            hide.animate().alpha(0)
                    .setStartDelay(150)
                    .setDuration(halfCollapsed.get() ? 150 : 300)
                    .start();
        }
    }

    @Override
    public void onFrameMeasured() {

    }

    public void resetTextTranslations() {
        verticalTranslation = null;
        verticalTitleTranslation = null;
        horizontalTranslation = null;
        // Requests a new layout of the collapsing toolbar; the translations are recomputed on the
        // next factor update.
        toolbarLayout.requestLayout();
    }

    /**
     * Maps transition start to false and both end and cancel to true, so the listener gets a final
     * true whether the transition finishes or is cancelled.
     */
    public static void setTransitionListener(Transition transition, final Action1<Boolean> listener) {
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public void onTransitionStart(Transition transition) {
                listener.call(false);
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                listener.call(true);
            }

            @Override
            public void onTransitionCancel(Transition transition) {
                listener.call(true);
            }
        });
    }
}
