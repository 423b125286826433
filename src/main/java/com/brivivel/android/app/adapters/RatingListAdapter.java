/*
 * The row list is built once in the constructor from the leaderboard weights and a string-array
 * resource, and rows are bound from that fixed list. Nothing changes it afterwards, so new weights
 * need a new adapter.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.settings.HubSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per leaderboard weight that is not zero, shown as "+weight" (or "-weight" when negative) next to its description.
 */
public class RatingListAdapter extends RecyclerView.Adapter<RatingListAdapter.ViewHolder> {
    /**
     * Pairs are added in the order post, photo, like, reply, liked, replied, vote, which is the
     * order the rows appear in.
     */
    private List<Pair<Integer/*weight*/, String/*description*/>> weightToDescriptionsList;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.points_text_view) public TextView pointsTV;
        @BindView(R.id.description_text_view) public TextView descriptionTV;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RatingListAdapter(Context context, HubSettings.LeaderboardWeights weights) {
        weightToDescriptionsList = new ArrayList<>();

        // With null weights the list stays empty and the adapter shows no rows.
        if (weights != null) {
            // Indices 0 through 6 may be read, so the array needs at least seven entries; a
            // shorter array throws ArrayIndexOutOfBoundsException as soon as a weight that reads a
            // missing index is not zero.
            String[] descriptions = context.getResources().getStringArray(R.array.rating_description_list);

            if (weights.post != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.post, /*0*/descriptions[0]));
            }

            if (weights.photo != 0) {
                // Description indices do not follow the order rows are added: photo reads 5, liked
                // 4 and replied 3, as the inline markers show.
                weightToDescriptionsList.add(new Pair<>(weights.photo, /*5*/descriptions[5]));
            }

            if (weights.like != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.like, /*1*/descriptions[1]));
            }

            if (weights.reply != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.reply, /*2*/descriptions[2]));
            }

            if (weights.liked != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.liked, /*4*/descriptions[4]));
            }

            if (weights.replied != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.replied, /*3*/descriptions[3]));
            }

            if (weights.vote != 0) {
                weightToDescriptionsList.add(new Pair<>(weights.vote, /*6*/descriptions[6]));
            }
        }

    }

    @Override public int getItemCount() {
        return weightToDescriptionsList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Only a positive weight gets a "+" prefix; a negative one already prints its own minus.
        // Example: 3 becomes "+3" and -2 becomes "-2"; zero never reaches a row.
        holder.pointsTV.setText(new StringBuilder(weightToDescriptionsList.get(position).first > 0 ? "+" : "").append(weightToDescriptionsList.get(position).first).toString());

        holder.descriptionTV.setText(weightToDescriptionsList.get(position).second);
    }

    @Override
    public RatingListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so the constructor's context is only used for the
        // descriptions.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rating_item, parent, false));
    }
}
