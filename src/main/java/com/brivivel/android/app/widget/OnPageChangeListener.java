package com.brivivel.android.app.widget;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager listener that tells, with the selected page, whether the pager stood still on a page
 * (offset zero) when the selection came, as a jump from code does, or was on its way, as a swipe is.
 */
public abstract class OnPageChangeListener implements ViewPager.OnPageChangeListener {

    private float positionOffset;

    public abstract void onPageSelected(int position, boolean positionOffsetZero);

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.positionOffset = positionOffset;
    }

    @Override
    public void onPageSelected(int position) {
        onPageSelected(position, positionOffset == 0f);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
