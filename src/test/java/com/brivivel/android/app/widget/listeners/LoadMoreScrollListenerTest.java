/*
 * Drives a real RecyclerView with a LinearLayoutManager and a LoadMoreScrollListener whose
 * loadMore only counts its calls. Rows gives rows 100 px high and a count the test can raise to
 * act as a page arriving. layout pins the list to 1000 by 1000 px, so ten rows show at a time and
 * each scroll distance maps to a row count. The single test checks that no request comes while far
 * from the end, exactly one comes near it, and the next comes only near the new end once the count
 * has grown.
 */
package com.brivivel.android.app.widget.listeners;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paged lists (attendees, notifications, conversations, chat history) ask for their next page when
 * the scroll comes within the threshold of the loaded end, once per page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreScrollListenerTest {

    private static final class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count = 100;

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View row = new View(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    /**
     * Sizes and places the list by hand with exact 1000 px specs, so that its rows exist and
     * scrollBy can move it.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
    }

    @Test
    public void asksOnceOnReachingTheEndAndAgainAfterThePageArrives() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RecyclerView list = new RecyclerView(activity);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        final Rows rows = new Rows();
        // A one-element array, because the anonymous listener below can only change a local
        // through a final reference.
        final int[] requests = {0};
        list.setLayoutManager(layoutManager);
        list.setAdapter(rows);
        list.addOnScrollListener(new LoadMoreScrollListener(20, layoutManager) {
            @Override
            public void loadMore() {
                requests[0]++;
            }
        });
        activity.setContentView(list);
        layout(list);

        // 6000 px is 60 rows down, so rows 60 to 69 fill the screen and 30 rows are left below
        // them.
        list.scrollBy(0, 6000);
        assertEquals("rows 60 to 69 show: more than 20 rows before the end", 0, requests[0]);

        // After these two scrolls the offset is 7500 px, showing rows 75 to 84, well inside the
        // 20-row threshold; the second scroll must not add a request.
        list.scrollBy(0, 1000);
        list.scrollBy(0, 500);
        assertEquals("within 20 rows of the end: one request however far it scrolls", 1, requests[0]);

        rows.count = 200;
        // The insert notice tells the list that rows 100 to 199 now exist; without it the list
        // would keep treating row 99 as the end.
        rows.notifyItemRangeInserted(100, 100);
        layout(list);
        // Offset 8500 px shows rows 85 to 94, which leaves 105 of the 200 rows below, so no
        // request.
        list.scrollBy(0, 1000);
        assertEquals("the page arrived: far from the new end", 1, requests[0]);

        // The scroll stops at the end, at offset 19000 px, showing rows 190 to 199.
        list.scrollBy(0, 10000);
        assertEquals("the new end asks for the next page", 2, requests[0]);
    }
}
