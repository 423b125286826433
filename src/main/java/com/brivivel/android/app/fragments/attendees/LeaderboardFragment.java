/*
 * Shows a ranked list of attendees and acts as the view side of LeaderboardPresenter, which drives
 * the screen through the View callbacks below: items, loading, error, footer, attendee navigation
 * and the points dialog. The presenter is attached in onStart and detached in onStop. The adapter
 * and its decorations are built in onViewCreated, which runs before onResume rebinds the rows. Row
 * clicks and pull-to-refresh are handed to listener objects that receive this fragment, and the
 * info menu item goes straight to the presenter.
 */
package com.brivivel.android.app.fragments.attendees;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.attendees.LeaderboardAttendeeAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.LeaderboardAttendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.mvp.attendees.LeaderboardPresenter;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RatingDialog;
import com.brivivel.android.app.widget.controller.FollowBookmarkController;
import com.brivivel.android.app.widget.decorators.BottomItemSpaceDecoration;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;

import java.util.List;

import javax.inject.Inject;

import app.adapters.attendees.LeaderboardItemClickAction;
import app.adapters.attendees.LeaderboardRefreshListener;

public class LeaderboardFragment extends BaseAppFragment
        implements LeaderboardPresenter.View, AppStageInjectable {

    @BindView(R.id.recycler_view) public RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.error_layout) public View errorLayout;
    @BindView(R.id.progress_layout) public ProgressLayout progressLayout;

    @Inject public LeaderboardPresenter presenter;
    @Inject public FollowBookmarkController bookmarkController;

    private LeaderboardAttendeeAdapter adapter;
    private BottomItemSpaceDecoration bottomDecoration;

    @Override
    public void injectMembers(AppStageComponent component) {
        // Fills the @Inject presenter and bookmarkController. The adapter built in onViewCreated
        // takes bookmarkController, so injection has to have happened by then.
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the info item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_attendees_leaderboard, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; any other item falls through to the superclass.
        if (item.getItemId() == R.id.menu_info) {
            presenter.onHowToGetPointsClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes bookmark state first, then rebinds every visible row so the rows render the
        // controller's updated state.
        bookmarkController.update();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached only while started and detached before super.onStop, so the presenter calls
        // into this view only while it is visible.
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new LeaderboardAttendeeAdapter(getBaseActivity(), bookmarkController);
        recyclerView.setAdapter(adapter);

        // Kept in a field so setExplanationFooterVisible can remove and re-add this same instance.
        bottomDecoration = new BottomItemSpaceDecoration(Utils.dipToPixels(getActivity(), 90F));
        recyclerView.addItemDecoration(bottomDecoration);

        recyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getActivity(),
                R.drawable.divider_guide_section_header,
                1,
                R.drawable.divider_attendee_list,
                new Integer[0]
        ));

        adapter.setOnItemClickListener(new LeaderboardItemClickAction(this));
        swipeRefreshLayout.setOnRefreshListener(new LeaderboardRefreshListener(this));
    }

    @Override
    public void openAttendeeDetails(String attendeeId) {
        contentSwitcher().switchContent(ContentTypes.ATTENDEE, AttendeeParams.create(attendeeId));
    }

    @Override
    public void setError(boolean hasError) {
        errorLayout.setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setExplanationFooterVisible(boolean visible) {
        // Removing first keeps repeated calls from stacking the decoration. For example,
        // visible=false twice still leaves exactly one copy; visible=true leaves none, so the
        // footer takes the place of the blank bottom space.
        recyclerView.removeItemDecoration(bottomDecoration);
        if (!visible) {
            recyclerView.addItemDecoration(bottomDecoration);
        }

        adapter.setShowFooter(visible);
    }

    @Override
    public void setItems(List<LeaderboardAttendee> items) {
        adapter.swap(items);
    }

    @Override
    public void setLoading(boolean isLoading, boolean hasContent) {
        ProgressLayout.State newState;
        // The full-screen progress state is used only when loading with nothing to show. For
        // example, isLoading=true and hasContent=true keeps CONTENT visible, and only the swipe
        // indicator spins.
        if (!hasContent && isLoading) {
            newState = ProgressLayout.State.PROGRESS;
        } else {
            newState = ProgressLayout.State.CONTENT;
        }
        progressLayout.switchState(newState);
        swipeRefreshLayout.setRefreshing(isLoading);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_leaderboard_list;
    }

    @Override
    public void showRatingDialog(HubSettings.LeaderboardWeights weights) {
        // A new dialog is built on every call from the weights passed in.
        RatingDialog ratingDialog = new RatingDialog(getActivity(), weights);
        ratingDialog.show();
    }
}
