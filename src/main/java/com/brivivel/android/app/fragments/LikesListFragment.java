/*
 * Lists the attendees who liked a post. onViewCreated reads the post id and image flag from the
 * PostLikesParams, attaches this fragment to the presenter and asks it to refresh. The presenter
 * answers through showProgress, hideProgress and showLikes, and showLikes replaces the adapter's
 * list. The presenter is attached in onViewCreated and detached in onDestroyView, so its callbacks
 * reach only a live view.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.mvp.post.LikesListPresenter;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarLoader;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.listeners.LikesAttendeeClickAction;
import app.listeners.LikesRefreshListener;

/**
 * The attendees who liked a post or photo; a tap opens one, a pull reloads the list.
 */
public class LikesListFragment extends BaseAppFragment implements AppStageInjectable, ParametrizedFragment,
        LikesListPresenter.View {

    @Inject public LikesListPresenter presenter;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The adapter is created with the fragment, not with the view, so the same instance is set on
     * each new recycler.
     */
    private final LikesAdapter adapter = new LikesAdapter();

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_likes_list;
    }

    @Override
    public String getTitle(Context context) {
        // The title comes from the like count in the params, not from the size of the loaded list.
        int count = ((PostLikesParams) getParams()).getLikesCount();
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // For example, a count of 1 picks the singular form and fills in 1.
        return context.getResources().getQuantityString(R.plurals.likes, count, count);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PostLikesParams params = (PostLikesParams) getParams();
        swipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        // A pull hands the same params to LikesRefreshListener.
        swipeRefreshLayout.setOnRefreshListener(new LikesRefreshListener(this, params));
        RecyclerView recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
        // Attaching before refresh ensures the presenter has a view to call back with progress and
        // results.
        presenter.attachView(this);
        presenter.refresh(params.getPostId(), params.getHasImage());
    }

    @Override
    public void onDestroyView() {
        // Detaching before super stops the presenter from calling into views that are being
        // destroyed.
        presenter.detachView();
        super.onDestroyView();
    }

    @Override
    public void showProgress() {
        // This also shows the spinner for loads that did not start with a pull.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLikes(List<Attendee> attendees) {
        // The list reference is taken over, not copied, and the whole list is redrawn because no
        // diff is computed.
        adapter.attendees = attendees;
        adapter.notifyDataSetChanged();
    }

    private class LikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * An empty list makes getItemCount return 0 until the first showLikes.
         */
        private List<Attendee> attendees = Collections.emptyList();
        /**
         * One placeholder cache is shared by all rows of this adapter.
         */
        private final AvatarLoader.Cache avatarCache = new AvatarLoader.Cache();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_attendee_mention, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Attendee attendee = attendees.get(position);
            ((TextView) holder.itemView.findViewById(R.id.name)).setText(attendee.badge().attrs().name());
            // The mention row layout is reused, so its position and company fields are hidden and
            // only the name shows.
            holder.itemView.findViewById(R.id.position).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.company).setVisibility(View.GONE);
            // Passing the holder to placeholderCache ties the cached placeholder to this row.
            AvatarLoader.with(holder.itemView.getContext())
                    .forItem(attendee)
                    .resizeDimen(R.dimen.small_photo_size)
                    .placeholderCache(avatarCache, holder)
                    .into((ImageView) holder.itemView.findViewById(R.id.icon));
            // The listener is reset on every bind and captures this row's attendee, so a recycled
            // row opens the attendee it now shows.
            holder.itemView.setOnClickListener(v -> new LikesAttendeeClickAction(LikesListFragment.this).call(attendee));
        }

        @Override
        public int getItemCount() {
            return attendees.size();
        }
    }
}
