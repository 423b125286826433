/*
 * Re-runs the sticky header layout for a list whenever a stream emits, using the section indexer
 * given at construction.
 */
package app.ui.fragments.actions;

import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.fragments.base.AbstractFeatureFragment;
import com.brivivel.android.app.utils.StickyHeaderSectionIndexer;

import rx.functions.Action1;

public final class StickyHeaderRefreshAction implements Action1 {
    /**
     * The fragment owns the sticky header layout that receives the update.
     */
    public final AbstractFeatureFragment fragment;
    /**
     * The list whose scroll position and sections drive the header.
     */
    public final RecyclerView recyclerView;
    /**
     * Maps list positions to sections for the header.
     */
    public final StickyHeaderSectionIndexer sectionIndexer;

    public StickyHeaderRefreshAction(AbstractFeatureFragment abstractFeatureFragment, RecyclerView recyclerView, StickyHeaderSectionIndexer stickyHeaderSectionIndexer) {
        this.fragment = abstractFeatureFragment;
        this.recyclerView = recyclerView;
        this.sectionIndexer = stickyHeaderSectionIndexer;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // The field is read at call time, so the fragment's sticky header layout must exist by
        // then.
        this.fragment.mStickyHeaderLayout.doTheStickyThing(this.recyclerView, this.sectionIndexer);
    }
}
