/*
 * Supplies the fast-scroll bubble and handle views and their animated behaviors to the
 * recyclerviewfastscroll library. provideBubbleView and provideHandleView fill the public
 * bubbleView and handleView fields. getBubbleOffset, provideBubbleBehavior and
 * provideHandleBehavior read those fields, so the views must be provided first. The handle's size
 * and inset follow the scroller's orientation, and setBubbleVisibility lets callers collapse the
 * bubble to zero size.
 */
package com.brivivel.android.app.adapters.scrollviewprovider;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.Utils;
import com.futuremind.recyclerviewfastscroll.viewprovider.ViewBehavior;

import com.futuremind.recyclerviewfastscroll.viewprovider.DefaultBubbleBehavior;
import com.futuremind.recyclerviewfastscroll.viewprovider.ScrollerViewProvider;
import com.futuremind.recyclerviewfastscroll.viewprovider.VisibilityAnimationManager;

public class CustomScrollerViewProvider extends ScrollerViewProvider {

    /**
     * Null until provideBubbleView runs; the inflated view also serves as the bubble's text view.
     */
    public View bubbleView;
    /**
     * Null until provideHandleView runs; read by getBubbleOffset and provideHandleBehavior.
     */
    public View handleView;


    @Override
    public View provideBubbleView(ViewGroup container) {
        // Inflated against the container so its layout params are resolved, but not attached here
        // because attachToRoot is false.
        bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll_bubble, container, false);
        return bubbleView;
    }

    @Override
    public TextView provideBubbleTextView() {
        // Casts the whole bubble, so the fastscroll_bubble layout's root must be a TextView or
        // this throws ClassCastException.
        return (TextView) bubbleView;
    }

    @Override
    public int getBubbleOffset() {
        if (getScroller().isVertical()) {
            // The offset is half the handle size minus the full bubble size, on the axis picked by
            // getScroller().isVertical(). A 48 px handle and a 64 px bubble give -40. The int cast truncates toward
            // zero.
            return (int) (handleView.getHeight() / 2.0f - bubbleView.getHeight());
        } else {
            return (int) (handleView.getWidth() / 2.0f - bubbleView.getWidth());
        }
    }

    @Override
    public ViewBehavior provideBubbleBehavior() {
        int showHideAnimationDuration = 1000;
        // Show and hide use the library's default fastscroll animators and run on bubbleView,
        // which provideBubbleView must already have set.
        VisibilityAnimationManager showBubbleAnimation = new VisibilityAnimationManager(bubbleView, R.animator.fastscroll__default_show, R.animator.fastscroll__default_hide, 1f, 1f, showHideAnimationDuration);
        DefaultBubbleBehavior bubbleBehavior = new DefaultBubbleBehavior(showBubbleAnimation);
        return bubbleBehavior;
    }

    /**
     * Custom view for the draggable handle.
     */
    @Override
    public View provideHandleView(ViewGroup container) {
        handleView = new View(getContext());
        // The inset is applied on one axis only, picked by getScroller().isVertical(). The other axis gets 0.
        int hInset = !getScroller().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int vInset = getScroller().isVertical() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        // The inset shrinks only the drawn drawable; the view keeps its full layout size, so the
        // touchable area is larger than the visible handle.
        InsetDrawable inset = new InsetDrawable(getContext().getDrawable(R.drawable.fastscroll_handle), hInset, vInset, hInset, vInset);
        handleView.setBackground(inset);
        // Width and height swap between the clickable-width and handle-height dimensions depending
        // on getScroller().isVertical().
        int minWidth = getContext().getResources().getDimensionPixelSize(getScroller().isVertical() ? R.dimen.fastscroll__handle_clickable_width : R.dimen.fastscroll__handle_height);
        int minHeight = getContext().getResources().getDimensionPixelSize(getScroller().isVertical() ? R.dimen.fastscroll__handle_height : R.dimen.fastscroll__handle_clickable_width);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(minWidth, minHeight);
        handleView.setLayoutParams(layoutParams);
        return handleView;
    }

    @Override
    public ViewBehavior provideHandleBehavior() {
        // The builder wraps handleView with the custom grab and release animators; it receives
        // null if provideHandleView has not run yet.
        return new CustomHandleBehavior(new CustomHandleBehavior.HandleAnimationManager.Builder(handleView)
                .withGrabAnimator(R.animator.custom_grab)
                .withReleaseAnimator(R.animator.custom_release)
                .build());
    }

    /**
     * Collapses the bubble to 0 by 0 instead of changing its visibility, and restores it as a 64
     * dp square. Does nothing before provideBubbleView has run.
     */
    public void setBubbleVisibility(boolean visible) {
        if (bubbleView != null) {
            // The cast requires the bubble's layout params to be LinearLayout params; any other
            // kind throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bubbleView.getLayoutParams();
            layoutParams.height = visible ? Utils.dipToPixels(getContext(), 64) : 0;
            layoutParams.width = visible ? Utils.dipToPixels(getContext(), 64) : 0;
            bubbleView.setLayoutParams(layoutParams);
        }
    }
}
