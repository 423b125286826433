/*
 * Draws a horizontally scrollable row of date tabs, one per page of a ViewPager, and keeps it in
 * step with that pager. Dates come from a DateTitleAdapter, and notifyDataSetChanged turns them
 * into weekday and day-of-month strings. onDraw paints those strings into tabs of equal width
 * tabSize, shifted left by scrollOffset. scrollOffset is changed by finger drags and flings
 * through a gesture detector, by OverScroller animations that scrollToChild starts when the pager
 * scrolls, and by restored state. A tap maps its x position to a tab index and sends it to the
 * pager and the page-change listener. setDateTitleAdapter must come before setViewPager, because
 * setViewPager calls notifyDataSetChanged, which reads the adapter.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.ViewPager;

import com.brivivel.android.app.R;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;

import java.util.Locale;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import rx.functions.Action2;

/**
 * Horizontally scrollable strip of date tabs bound to a {@link ViewPager}.
 */
public class SchedulePagerTabStripView extends View {

    /**
     * Registered with the pager's adapter so that an adapter change rebuilds the labels; its
     * registered flag stops setViewPager and onAttachedToWindow from registering it twice.
     */
    private final PagerAdapterObserver adapterObserver = new PagerAdapterObserver();
    private final PageListener pageListener = new PageListener();

    /**
     * Null until setViewPager; tap and attach/detach code check for null, while PageListener uses
     * it directly because it only gets callbacks after setViewPager has added it.
     */
    private ViewPager pager;

    /**
     * Page index and fraction from 0 to 1 reported by onPageScrolled; the index is also saved and
     * restored with the instance state.
     */
    private int currentPosition = 0;
    private float currentPositionOffset = 0;

    private int tabCount;

    /**
     * Target of the last scroll animation, so scrollToChild does not restart an animation that
     * would end at the same place.
     */
    private int lastScrollX = 0;

    private int backgroundColor;
    private int foregroundColor;

    private int normalColor;
    private int selectionColor;
    private int selectionMonthDayColor;
    private int selectionWeekDayColor;

    /**
     * Width in pixels of each tab, set by measureTabSize, so tab i covers x from i * tabSize to (i
     * + 1) * tabSize in content coordinates.
     */
    private int tabSize;
    private int tabTopPadding;
    private int weekDayBottomPadding;
    private float selectedDateBgSize;
    private float selectedDateBgPadding;
    private int monthDayBottomPadding;
    private int dayIndicatorWidth;
    private int dayIndicatorHeight;

    /**
     * Parallel arrays with one entry per tab; with a single tab only monthDays[0] is filled,
     * holding a combined label, and weekDays holds nulls that onDraw never reads.
     */
    private String[] weekDays;
    private String[] monthDays;

    private Paint weekDayPaint;
    private Paint monthDayPaint;
    private Paint selectedDateBgPaint;
    private Paint dayIndicatorPaint;

    private boolean drawDayIndicator = false;

    private int selected;
    private DateTitleAdapter dateTitleAdapter;
    private DateTimeFormatter mFullWeekDayFormatter;
    private DateTimeFormatter mWeekDayFormatter;
    private final GestureDetectorCompat mGestureDetector;
    private OverScroller mScroller;
    /**
     * Content width, at least the view width, so totalWidth minus the measured width is the
     * largest scroll offset and is never negative.
     */
    private int totalWidth;

    private final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Stops any running fling or pager-driven animation so the finger takes over;
            // returning true is needed for GestureDetector to deliver the later scroll, fling and
            // tap events.
            mScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocity is negated because a rightward fling moves content right, which lowers the
            // offset; the scroller clamps its result to 0 through totalWidth minus the view width.
            mScroller.fling(scrollOffset, 0, (int) -velocityX, 0,
                    0, totalWidth - getMeasuredWidth(), 0, 0);
            // onDraw reads the scroller's position and keeps requesting frames until the fling
            // finishes.
            invalidate();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // distanceX is positive when the finger moves left, so adding it moves the content
            // left.
            scrollOffset += distanceX;

            if (scrollOffset < 0) {
                scrollOffset = 0;
            }

            if (scrollOffset > totalWidth - getMeasuredWidth()) {
                scrollOffset = totalWidth - getMeasuredWidth();
            }

            invalidate();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            // The cast applies to the sum, then integer division picks the tab, e.g. scrollOffset
            // 200 and tap x 150 with tabSize 160 give 350 / 160 = 2.
            int newSelectedPage = (int) (scrollOffset + e.getX()) / tabSize;
            // Caps the index at the last tab when the tap lands in leftover width past the final
            // tab.
            newSelectedPage = Math.min(newSelectedPage, tabCount - 1);

			if (pager != null) {
				pager.setCurrentItem(newSelectedPage);
			}

            if (pageChangeListener != null) {
                pageChangeListener.call(pager, newSelectedPage);
            }
            return true;
        }
    };

    /**
     * Horizontal scroll position in pixels, kept between 0 and totalWidth minus the view width.
     */
    public int scrollOffset = 0;
    /**
     * Scratch objects reused by onDraw so drawing allocates nothing per frame.
     */
    private Rect textBounds = new Rect();
    private Action2<ViewPager, Integer> pageChangeListener;
    private RectF textRect = new RectF();
    private Path dayIndicatorPath = new Path();

    public SchedulePagerTabStripView(Context context) {
        this(context, null);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SchedulePagerTabStripView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // "EEEE" gives the full weekday name used by the single-tab title, and "EEE" the short
        // name used above each day number, both in the configuration locale.
        mFullWeekDayFormatter = DateTimeFormatter.ofPattern("EEEE", getResources().getConfiguration().locale);
        mWeekDayFormatter = DateTimeFormatter.ofPattern("EEE", getResources().getConfiguration().locale);
        mGestureDetector = new GestureDetectorCompat(context, mGestureListener);
        mScroller = new OverScroller(context);

        backgroundColor = Color.RED;
        foregroundColor = Color.GREEN;

        dayIndicatorPaint = new Paint();
        dayIndicatorPaint.setAntiAlias(true);
        dayIndicatorPaint.setStyle(Paint.Style.FILL);
        dayIndicatorPaint.setColor(getResources().getColor(R.color.ghost));

        Typeface typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

        weekDayPaint = new Paint();
        weekDayPaint.setAntiAlias(true);
        // This colour and the month-day one below are replaced in onDraw before any text is drawn.
        weekDayPaint.setColor(0x48000000);
        weekDayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        weekDayPaint.setTypeface(typeface);

        monthDayPaint = new Paint();
        monthDayPaint.setAntiAlias(true);
        monthDayPaint.setColor(0x48000000);
        monthDayPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, metrics));
        monthDayPaint.setTypeface(typeface);

        selectedDateBgPaint = new Paint();
        selectedDateBgPaint.setAntiAlias(true);
        selectedDateBgPaint.setColor(Color.WHITE);

        // Sizes are converted from dp to pixels once here; all but selectedDateBgPadding are
        // truncated to whole pixels.
        tabTopPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        dayIndicatorWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, metrics);
        dayIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, metrics);
        selectedDateBgSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, metrics);
        weekDayBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        monthDayBottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, metrics);
        selectedDateBgPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);

        calculateColors();
    }

    /**
     * Unselected text is the foreground colour with 0.64 passed as alpha factor; the selected day
     * number takes the background colour on a foreground-coloured circle, so it appears inverted.
     */
    private void calculateColors() {

        normalColor = Utils.applyAlphaToColor(foregroundColor, 0.64f);
        selectionColor = foregroundColor;

        selectionMonthDayColor = backgroundColor;
        selectionWeekDayColor = foregroundColor;

        selectedDateBgPaint.setColor(foregroundColor);

        invalidate();
    }

    /**
     * Draws a triangle dayIndicatorWidth wide and dayIndicatorHeight tall, base on y = height,
     * apex centred over left..right; factor 0.25 gives alpha 63.
     */
    private void drawDayIndicator(Canvas canvas, float height, float left, float right, float factor) {
        final int alpha = (int) (factor * 255);
        final float centerX = (right - left) / 2 + left;
        final float startX = centerX - dayIndicatorWidth / 2f;

        dayIndicatorPaint.setAlpha(alpha);
        dayIndicatorPath.reset();
        dayIndicatorPath.moveTo(startX, height);
        dayIndicatorPath.rLineTo(dayIndicatorWidth / 2f, -dayIndicatorHeight);
        dayIndicatorPath.rLineTo(dayIndicatorWidth / 2f, dayIndicatorHeight);
        dayIndicatorPath.close();
        canvas.drawPath(dayIndicatorPath, dayIndicatorPaint);
    }

    /**
     * Scrolls so the tab at position, plus offset pixels, sits in the middle of the view, clamped
     * to the scrollable range.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = position * tabSize + offset;

        if (position > 0 || offset > 0) {
            // Moves back by half the view minus half a tab to centre the tab, e.g. view 480,
            // tabSize 160, position 3: 480 - (240 - 80) = 320, putting tab centre 560 at view
            // centre.
            newScrollX -= getMeasuredWidth() / 2 - tabSize / 2;
        }

        if (newScrollX < 0) {
            newScrollX = 0;
        }

        if (newScrollX > totalWidth - getMeasuredWidth()) {
            newScrollX = totalWidth - getMeasuredWidth();
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // Animates from the current offset instead of jumping, so onDraw moves scrollOffset
            // frame by frame.
            mScroller.startScroll(scrollOffset, 0, newScrollX - scrollOffset, 0);
            invalidate();
        }
    }

    private void updateSelection(int position) {
        selected = position;
        invalidate();
    }

    /**
     * Tabs are at least 64dp wide and stretch to fill the view when there are few; e.g. width
     * 1080, 3 tabs gives 360 each, while 7 tabs at 192px minimum gives totalWidth 1344.
     */
    public void measureTabSize() {

        tabSize = Utils.dipToPixels(getContext(), 64f);

        if (tabCount > 0) {
            tabSize = Math.max(tabSize, getMeasuredWidth() / tabCount);
        } else {
            tabSize = getMeasuredWidth();
        }

        totalWidth = Math.max(tabSize * tabCount, getMeasuredWidth());
    }

    public void notifyDataSetChanged() {
        // Reads the adapter set through setDateTitleAdapter; it is also called from
        // PagerAdapterObserver on each adapter change.
        tabCount = dateTitleAdapter.getItemCount();
        measureTabSize();

        weekDays = new String[tabCount];
        monthDays = new String[tabCount];

        if (tabCount == 1) {
            LocalDate date = dateTitleAdapter.getPageDate(0);
            final String weekDay = date.format(mFullWeekDayFormatter);
            final String monthDay = TimeUtils.monthDayFormatter(getContext()).format(date).toUpperCase();
            // A single tab shows one label: the full weekday name, a comma, then the upper-cased
            // month-day text from TimeUtils.
            monthDays[0] = String.format(Locale.getDefault(), "%s, %s", weekDay, monthDay);
        } else {
            for (int i = 0; i < tabCount; i++) {
                LocalDate date = dateTitleAdapter.getPageDate(i);
                weekDays[i] = date.format(mWeekDayFormatter).toUpperCase();
                monthDays[i] = Integer.toString(date.getDayOfMonth());
            }
        }

        // Relayout is needed because the measured height depends on whether there is more than one
        // tab.
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pager != null) {
            if (!adapterObserver.registered) {
                pager.getAdapter().registerDataSetObserver(adapterObserver);
                adapterObserver.registered = true;
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (pager != null) {
            if (adapterObserver.registered) {
                pager.getAdapter().unregisterDataSetObserver(adapterObserver);
                adapterObserver.registered = false;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Scroll animations advance here, once per frame, rather than through computeScroll.
        if (mScroller.computeScrollOffset()) {
            scrollOffset = mScroller.getCurrX();
        }

        if (tabCount == 0) {
            return;
        }

        canvas.save();
        // After this translation, tabs are drawn at content coordinates.
        canvas.translate(-scrollOffset, 0);

        if (tabCount > 1) {
            final int width = getMeasuredWidth();

            for (int i = 0; i < tabCount; i++) {
                // skip tabs which are outside of canvas
                final int l = tabSize * i;
                // Skips tabs lying wholly outside the visible range scrollOffset..scrollOffset +
                // width.
                if (l > scrollOffset + width || l + tabSize < scrollOffset) {
                    continue;
                }

                float centerX = l + tabSize / 2f;

                final String weekDay = weekDays[i];
                final String monthDay = monthDays[i];

                weekDayPaint.setColor(selected == i ? selectionWeekDayColor : normalColor);
                weekDayPaint.getTextBounds(weekDay, 0, weekDay.length(), textBounds);
                float xWidth = weekDayPaint.measureText(weekDay);
                float xHeight = textBounds.height();
                float x = centerX - xWidth / 2f;
                // The weekday baseline sits one text height below tabTopPadding, so the text top
                // starts at that padding.
                float y = tabTopPadding + xHeight;

                canvas.drawText(weekDay, x, y, weekDayPaint);

                monthDayPaint.setColor(selected == i ? selectionMonthDayColor : normalColor);
                monthDayPaint.getTextBounds(monthDay, 0, monthDay.length(), textBounds);
                float monthDayWidth = monthDayPaint.measureText(monthDay);
                float monthDayHeight = textBounds.height();

                if (selected == i) {
                    // The selection circle has diameter selectedDateBgSize and starts
                    // weekDayBottomPadding below the weekday text.
                    canvas.drawCircle(centerX, tabTopPadding + xHeight + weekDayBottomPadding + selectedDateBgSize / 2f, selectedDateBgSize / 2f, selectedDateBgPaint);
                }

                x = centerX - monthDayWidth / 2f;
                // Puts the baseline half a text height below the circle centre so the number looks
                // vertically centred in it.
                y = tabTopPadding + xHeight + weekDayBottomPadding + selectedDateBgSize / 2f + monthDayHeight / 2f;

                canvas.drawText(monthDay, x, y, monthDayPaint);
            }
        } else {

            final float centerX = getMeasuredWidth() / 2f;
            final float centerY = getMeasuredHeight() / 2f;
            final String monthDay = monthDays[0];

            monthDayPaint.setColor(selectionMonthDayColor);
            monthDayPaint.getTextBounds(monthDay, 0, 1, textBounds);
            float monthDayWidth = monthDayPaint.measureText(monthDay);
            float monthDayHeight = textBounds.height();

            // Pill centred in the view, as wide as the label plus selectedDateBgPadding on each
            // side and selectedDateBgSize tall; corner radius of half its height rounds both ends.
            textRect.set(centerX - monthDayWidth / 2 - selectedDateBgPadding, centerY - selectedDateBgSize / 2, centerX + monthDayWidth / 2 + selectedDateBgPadding, centerY + selectedDateBgSize / 2);
            canvas.drawRoundRect(textRect, textRect.height() / 2, textRect.height() / 2, selectedDateBgPaint);

            float xMD = textRect.centerX() - monthDayWidth / 2;
            float yMD = textRect.centerY() + monthDayHeight / 2f;

            canvas.drawText(monthDay, xMD, yMD, monthDayPaint);
        }

        if (drawDayIndicator) {
            final float indicatorHeight = getMeasuredHeight();
            final float leftStart = currentPosition * tabSize;
            final float rightStart = leftStart + tabSize;
            final float rightEnd = (currentPosition + 1) * tabSize;
            final float leftEnd = rightEnd + tabSize;
            // Two triangles cross-fade while a page swipe runs: the current tab's fades as the
            // offset grows while the next tab's appears, alphas 1 - offset and offset.
            drawDayIndicator(canvas, indicatorHeight, leftStart, rightStart, 1 - currentPositionOffset);
            drawDayIndicator(canvas, indicatorHeight, rightEnd, leftEnd, currentPositionOffset);
        }

        canvas.restore();

        if (!mScroller.isFinished()) {
            // Keeps requesting frames until the scroller finishes.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is top padding, the weekday row only when there are several tabs, the circle and
        // bottom padding, with a floor of 64dp; width is taken from super.
        float height = tabTopPadding;
        if (tabCount > 1) {
            height += weekDayPaint.getTextSize() + weekDayBottomPadding;
        }
        height += selectedDateBgSize + monthDayBottomPadding;
        height = Math.max(height, Utils.dipToPixels(getContext(), 64f));

        int heightSpecResult = MeasureSpec.makeMeasureSpec((int) height, MeasureSpec.EXACTLY);

        // Tab size depends on the new width, so it is recomputed before clamping the offset.
        measureTabSize();

        // An offset restored at another width may lie past the last tab.
        if (tabCount > 0) {
            scrollOffset = Math.min(scrollOffset, totalWidth - getMeasuredWidth());
        }

        setMeasuredDimension(getMeasuredWidth(), heightSpecResult);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        // Restores the indicator position and scroll offset and triggers a relayout.
        currentPosition = savedState.position;
        // requestLayout below makes onMeasure clamp this restored offset against the current
        // width.
        scrollOffset = savedState.scrollOffset;

        if (currentPosition != 0) {
            invalidate();
        }

        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable parcelable = super.onSaveInstanceState();
        SavedState savedState = new SavedState(parcelable);
        savedState.position = currentPosition;
        savedState.scrollOffset = scrollOffset;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector only receives events the base View does not consume.
        return super.onTouchEvent(event) || mGestureDetector.onTouchEvent(event);
    }

    /**
     * Highlights and centres a tab without telling the pager or the page-change listener.
     */
    public void selectItemAt(int position) {
        scrollToChild(position, 0);
        updateSelection(position);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Also kept as the colour of the selected day number.
        backgroundColor = color;
        calculateColors();
    }

    public void setDateTitleAdapter(DateTitleAdapter adapter) {
        dateTitleAdapter = adapter;
    }

    public void setForegroundColor(int color) {
        foregroundColor = color;
        calculateColors();
    }

    public void setPageChangeListener(Action2<ViewPager, Integer> listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;

        // Throws before adding any listener if the pager has no adapter yet.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.addOnPageChangeListener(pageListener);
        pager.getAdapter().registerDataSetObserver(adapterObserver);
        adapterObserver.registered = true;

        // Builds labels at once, which needs the date adapter already set.
        notifyDataSetChanged();
    }

    /**
     * Saved fields are written and read in the same order: position, then scrollOffset.
     */
    public static class SavedState extends View.BaseSavedState {

        public int position;
        public int scrollOffset;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(this.position);
            dest.writeInt(this.scrollOffset);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        public SavedState(Parcel in) {
            super(in);
            this.position = in.readInt();
            this.scrollOffset = in.readInt();
        }
    }

    /**
     * Provides dates for titles
     */
    public static interface DateTitleAdapter {

        /**
         * Called for each position from 0 to getItemCount() minus one whenever labels are rebuilt.
         */
        LocalDate getPageDate(int position);

        int getItemCount();
    }

    public class PagerAdapterObserver extends DataSetObserver {

        public boolean registered = false;

        @Override
        public void onChanged() {
            // Rebuilds labels and tab sizes from the date adapter, not from the pager adapter that
            // fired.
            notifyDataSetChanged();
        }
    }

    public class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // Stored so onDraw can cross-fade the day indicator between this page and the next.
            currentPosition = position;
            currentPositionOffset = positionOffset;

            // Turns the page fraction into pixels so the strip follows the swipe, e.g. 0.5 with
            // tabSize 160 gives 80.
            final int offset = tabCount > 0 ? (int) (positionOffset * tabSize) : 0;

            scrollToChild(position, offset);
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // When the swipe settles, the strip snaps to centre the current page's tab.
                scrollToChild(pager.getCurrentItem(), 0);
            }
            updateSelection(pager.getCurrentItem());
        }

        @Override
        public void onPageSelected(int position) {
            // Only moves the highlight; scrolling is handled by the two callbacks above.
            updateSelection(position);
        }
    }
}
