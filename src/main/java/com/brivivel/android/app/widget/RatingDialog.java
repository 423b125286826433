/*
 * Shows the leaderboard weights as a vertical list in a dialog with a close button; the weights
 * given to the constructor are held until onCreate, where they are handed to the list's adapter
 * along with the dialog's context.
 */
package com.brivivel.android.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.RatingListAdapter;
import com.brivivel.android.app.model.settings.HubSettings;

/**
 * How leaderboard points are earned: the points of each activity that the hub's weights reward.
 */
public class RatingDialog extends Dialog {

    private final HubSettings.LeaderboardWeights weights;

    public RatingDialog(Context context, HubSettings.LeaderboardWeights weights) {
        super(context);
        this.weights = weights;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        setTitle(R.string.how_to_get_points);
        // The layout set just above must contain recycler_view and close_button, else these
        // lookups return null and the calls made on them throw.
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new RatingListAdapter(getContext(), weights));
        findViewById(R.id.close_button).setOnClickListener(v -> dismiss());
    }
}
