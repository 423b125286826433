/*
 * Drives the card screen's collapsing toolbar: it listens to the app bar offset and, each time the
 * header switches between expanded and fully collapsed, swaps the toolbar title and animates the
 * header background layer and the icon tints between the app colors and white. onViewCreated must
 * run first (binding and background), then updateColors (colors used by every animation). onResume
 * and onPause pair listener registration.
 */
package com.brivivel.android.app.widget.behavior.helpers;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.utils.AnimationUtils;
import com.brivivel.android.app.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.core.graphics.ColorUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class CardToolbarAnimationHelper implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.appbar)
    public AppBarLayout appBarLayout;

    @BindView(R.id.toolbar_frame)
    public FrameLayout toolbarFrame;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.collapsing_toolbar)
    public CollapsingToolbarLayout toolbarLayout;

    private AppearanceSettings.Colors appColors;

    private LayerDrawable toolbarBackground;

    /**
     * Starts expanded; only onOffsetChanged flips it, and every title, tint and animation
     * direction reads it.
     */
    private final AtomicBoolean headerExpanded = new AtomicBoolean(true);

    /**
     * Shown only while collapsed; updateTitle just stores it, so it appears on the next flip or
     * updateColors.
     */
    private String toolbarTitle;

    private View decorView;

    public void onResume() {
        appBarLayout.addOnOffsetChangedListener(this);
    }

    public void onPause() {
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    public void updateTitle(String value) {
        toolbarTitle = value;
    }

    public void onViewCreated(BaseAppFragment fragment) {
        ButterKnife.bind(this, fragment.getView());

        Activity activity = fragment.getActivity();
        decorView = activity.getWindow().getDecorView();
        // mutate() gives this helper its own copy of the drawable's state, so recoloring its layer
        // does not change other users of the same resource.
        toolbarBackground = (LayerDrawable) fragment.getContext().getDrawable(R.drawable.fg_event_card_header_top).mutate();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Expanded while the scrolled distance is short of the full range: with a range of 300,
        // offset -299 is expanded and -300 collapsed.
        boolean expanded = -verticalOffset < appBarLayout.getTotalScrollRange();
        boolean wasExpanded = !expanded;
        // Acts only when the state really flips, so repeated offsets in the same state neither
        // retitle nor restart the animation.
        if (headerExpanded.compareAndSet(wasExpanded, expanded)) {
            toolbar.setTitle(expanded ? "" : toolbarTitle);
            animateToolbar();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                updateStatusBarTextColor();
            }
        }
    }

    public void updateColors(AppearanceSettings.Colors colors) {
        this.appColors = colors;

        Context c = toolbar.getContext();

        int tintColor = Color.WHITE;
        // Icons are white over the expanded header and use the foreground color once collapsed,
        // matching where animateToolbar ends.
        if (!headerExpanded.get()) {
            tintColor = colors.foreground();
        }

        toolbar.setNavigationIcon(Utils.tintedDrawable(c, R.drawable.ic_arrow_back, tintColor));
        toolbar.setOverflowIcon(Utils.tintedDrawable(c, R.drawable.ic_app_menu, tintColor));
        toolbar.setTitleTextColor(colors.text());
        toolbarLayout.setContentScrimColor(colors.background());

        toolbar.setTitle(headerExpanded.get() ? "" : toolbarTitle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            updateStatusBarTextColor();
        }
    }

    private void animateToolbar() {
        // headerExpanded already holds the new state here, so the animators run from the collapsed
        // look to the expanded one after an expansion and in reverse after a collapse.
        final int background = appColors.background();
        int startColor = background;
        int finishColor = ColorUtils.setAlphaComponent(background, 0);
        // Expanding fades layer 1 of the header drawable from the opaque background to transparent
        // and turns both icons from the foreground tint to white.
        Animator backgroundAnimator = createColorAnimator(toolbarBackground.getDrawable(1),
                "color",
                startColor,
                finishColor
        );
        Animator toolbarIconAnimator = createColorAnimator(toolbar.getNavigationIcon(),
                "tint",
                appColors.foreground(),
                Color.WHITE);
        Animator overflowAnimator = createColorAnimator(toolbar.getOverflowIcon(),
                "tint",
                appColors.foreground(),
                Color.WHITE);
        Animator animator = AnimationUtils.together(backgroundAnimator, toolbarIconAnimator, overflowAnimator);

        animator.addListener(new AnimationUtils.CommonAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The layered drawable must be the frame background while its layer animates.
                toolbarFrame.setBackground(toolbarBackground);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked at the end, not the start: if the header is collapsed by then, the frame
                // gets a solid background color in place of the layered drawable; if expanded it
                // keeps the layered drawable.
                if (!headerExpanded.get()) {
                    toolbarFrame.setBackgroundColor(background);
                }
            }
        });

        animator.start();
    }

    // Animates from start to finish while the header is expanded, and backwards otherwise.
    private Animator createColorAnimator(Object target, String property,
                                         @ColorInt int startColor,
                                         @ColorInt int finishColor) {
        // Each animator lasts 300 ms and all three run together.
        int first = headerExpanded.get() ? startColor : finishColor;
        int second = headerExpanded.get() ? finishColor : startColor;
        return AnimationUtils.changeColor(target, property, first, second)
                .setDuration(300);
    }

    private void updateStatusBarTextColor() {
    }

}
