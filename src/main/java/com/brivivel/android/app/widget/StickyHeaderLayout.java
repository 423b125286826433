/*
 * Keeps a header over a linear list in step with the section of the list's first visible row: a
 * scroll listener reruns the update on each scroll, and attachToRecyclerView also runs it once
 * straight away. Section lookup, the next section's start and the header's content all come from
 * the given indexer.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;

/**
 * A header laid over a list that shows the title of the section at the top of the list; the
 * next section's first row pushes it up as it comes.
 */
public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        super(context);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachToRecyclerView(RecyclerView recyclerView, StickyHeaderSectionIndexer indexer) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                doTheStickyThing(view, indexer);
            }
        });
        doTheStickyThing(recyclerView, indexer);
    }

    public void doTheStickyThing(RecyclerView recyclerView, StickyHeaderSectionIndexer indexer) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers leave the header as it is, since the first visible position is
        // read through LinearLayoutManager.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        final int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        final int section = first == RecyclerView.NO_POSITION ? -1 : indexer.getSectionForPosition(first);
        // No visible row, or a row the indexer puts in no section, hides the header; INVISIBLE
        // keeps its space in the layout.
        if (section < 0) {
            setVisibility(View.INVISIBLE);
            return;
        }
        setVisibility(View.VISIBLE);
        indexer.updateHeaderView(this, section);

        float translation = 0;
        final int nextSectionStart = indexer.getPositionForSection(section + 1);
        // A negative position is taken as no next section, and the header stays at rest.
        if (nextSectionStart >= 0) {
            final View nextHeader = layoutManager.findViewByPosition(nextSectionStart);
            if (nextHeader != null && nextHeader.getTop() < getHeight()) {
                // Moves the header up by the overlap so its bottom meets the next section's first
                // row: with a 48 px header and that row's top at 30 px, translation is -18;
                // otherwise it is reset to 0.
                translation = nextHeader.getTop() - getHeight();
            }
        }
        setTranslationY(translation);
    }
}
