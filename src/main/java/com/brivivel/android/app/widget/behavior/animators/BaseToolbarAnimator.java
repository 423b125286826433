/*
 * Base for toolbar title animators bound to a view containing toolbar and appbar. It turns the
 * collapsed and expanded callbacks into style methods that subclasses extend, each setting the app
 * bar background from the presenter's colors and a 2 dp elevation. setColors stores the colors and
 * re-applies the collapsed style at once when collapsed; an expanded bar picks them up on its next
 * state change.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.animation.Animator;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.mvp.ColorsPresenter;
import com.brivivel.android.app.utils.AnimationUtils;
import com.brivivel.android.app.utils.Utils;
import com.google.android.material.appbar.AppBarLayout;

import androidx.core.graphics.ColorUtils;

import rx.functions.Action0;

public abstract class BaseToolbarAnimator extends AbstractCollapsibleTitleAnimator implements ColorsPresenter.View {

    @BindView(R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.appbar)
    public AppBarLayout appBar;

    private AppearanceSettings.Colors colors;

    private int defaultElevation;

    public BaseToolbarAnimator(View view) {
        // Binding runs on this object's runtime class, so subclass @BindView fields are filled
        // before the subclass constructor body runs.
        ButterKnife.bind(this, view);
        // The bar starts flat; elevation appears with the first applied style.
        appBar.setElevation(0);
        defaultElevation = Utils.dipToPixels(view.getContext(), 2.0f);
    }

    @Override
    public void onCollapsed(boolean animated) {
        applyCollapsedStyle();
    }

    @Override
    public void onExpanded(boolean animated) {
        applyExpandedStyle();
    }

    public void applyCollapsedStyle() {
        // Before setColors has been called the background falls back to white.
        appBar.setBackgroundColor(colors != null ? colors.background() : Color.WHITE);
        appBar.setElevation(defaultElevation);
        toolbar.setTitle("");
    }

    public void applyExpandedStyle() {
        appBar.setBackgroundColor(colors != null ? colors.background() : Color.WHITE);
        appBar.setElevation(defaultElevation);
    }

    @Override
    public void setColors(AppearanceSettings.Colors colors) {
        this.colors = colors;
        if (isCollapsed()) {
            setCollapsed(true);
        }
    }

    private void animateTitleBackground(final boolean forward,
                                        final Action0 callback) {
        final int background = colors.background();
        // forward fades from the transparent background to the opaque one, backward the other way;
        // colors must already be set.
        final int startColor = forward ? ColorUtils.setAlphaComponent(background, 0) : background;
        final int finishColor = forward ? colors.background() : ColorUtils.setAlphaComponent(colors.background(), 0);

        Animator anim = AnimationUtils.changeColor(appBar, "backgroundColor", startColor, finishColor);

        anim.addListener(new AnimationUtils.CommonAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callback.call();
            }
        });

        anim.start();
    }
}
