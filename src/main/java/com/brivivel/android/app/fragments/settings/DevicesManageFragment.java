/*
 * Lists the devices signed in to the user's profile. Each row shows the device name, either a
 * current-device label or how long ago it was last active, and a logout control. Profile updates
 * are mapped to their active sessions and given to SessionsLoadedAction together with the adapter.
 * The list reloads whenever the profile changes, for as long as the view exists. Swipe-to-refresh
 * is handled by DevicesRefreshListener, and row logouts by the DeviceSessionAction that the
 * adapter holds.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.base.ListRecyclerViewAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseLogoutFragment;
import app.adapters.editavatar.DeviceSessionAction;
import app.adapters.editavatar.DevicesRefreshListener;
import app.adapters.editavatar.LatestActivityTimeFunc;
import app.adapters.editavatar.SessionClickListener;
import app.adapters.editavatar.SessionsLoadedAction;
import com.brivivel.android.app.model.profile.Profile;
import com.brivivel.android.app.model.profile.ProfileSession;
import com.brivivel.android.app.utils.IdGenerator;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.decorators.DividerItemDecoration;

import org.threeten.bp.LocalDateTime;

import rx.functions.Action1;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment with the registered profile devices.
 */
public class DevicesManageFragment extends BaseLogoutFragment {

    public static final int ZERO;

    @BindView(R.id.recycler_view) public RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout) public SwipeRefreshLayout mSwipeRefreshLayout;

    static {
        ZERO = 0;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseAppActivity baseAppActivity = getBaseActivity();

        // The activity serves as the adapter's context for inflating rows and reading strings.
        ProfileSessionsAdapter adapter = new ProfileSessionsAdapter(baseAppActivity);
        // This must be set before rows are bound. onBindViewHolder wires the logout click only
        // when this listener is non-null.
        adapter.logoutListener = new DeviceSessionAction(this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // getDrawable is called on the activity, so this needs the fragment to be attached.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getDrawable(R.drawable.divider_guide_list)));

        // These colors are used in turn by the refresh indicator.
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red
        );

        mSwipeRefreshLayout.setOnRefreshListener(new DevicesRefreshListener(this));

        // Each non-null profile emission is reduced to its activeSessions list, and that list is
        // delivered on the main thread.
        addOnDestroyViewSubscription(userProfileProvider.profileUpdates()
                .filter(RxUtils.notNull)
                .map(Profile::activeSessions)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SessionsLoadedAction(this, adapter)));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_manage_devices;
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.manage_devices);
    }

    @Override
    public String getScreenName() {
        return "manage_devices_screen";
    }

    public static class ProfileSessionsAdapter extends ListRecyclerViewAdapter<ProfileSession, RecyclerView.ViewHolder> {

        public Action1<ProfileSession> logoutListener;
        /**
         * Turns session tokens into the long ids that getItemId returns.
         */
        public IdGenerator<String> idGenerator = new IdGenerator<>();

        public Context context;

        public ProfileSessionsAdapter(Context context) {
            this.context = context;
            // With stable ids on, RecyclerView relies on getItemId. Here each id is keyed by the
            // session token, not by the row's position.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            ProfileSession session = getItem(position);
            // The token, not the position, determines the id. This keeps rows matched to the same
            // session when the list changes.
            return idGenerator.getId(session.token());
        }

        @Override
        public int getItemViewType(int position) {
            // there is only one view type
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SessionHolder(LayoutInflater.from(context)
                    .inflate(R.layout.adapter_item_profile_session, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProfileSession session = getItem(position);
            SessionHolder sessionHolder = (SessionHolder) holder;

            // The result of Utils.nullSafe with LatestActivityTimeFunc is cast to LocalDateTime
            // before it is formatted as relative time.
            LocalDateTime latestDate = (LocalDateTime) Utils.nullSafe(new LatestActivityTimeFunc(session));

            String time = TimeUtils.aLongTimeAgoIn(latestDate, context);
            String activeDeviceText = context.getString(R.string.current_device);

            // The current session shows the current_device string. Other sessions show last_active
            // filled with the relative time, which is computed for every row either way.
            sessionHolder.mLastActive.setText(session.current() ? activeDeviceText : context.getString(R.string.last_active, time));
            sessionHolder.mDeviceName.setText(session.name());
            if (logoutListener != null) {
                // A new SessionClickListener is made on each bind, so the click belongs to the
                // session now shown in the recycled row.
                sessionHolder.mLogout.setOnClickListener(new SessionClickListener(this, session));
            }
        }

        public static class SessionHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.device_last_active) public TextView mLastActive;
            @BindView(R.id.device_name) public TextView mDeviceName;
            @BindView(R.id.device_logout) public View mLogout;

            public SessionHolder(View inflate) {
                super(inflate);
                // Fills the three row views from the inflated row layout.
                ButterKnife.bind(this, inflate);
            }
        }
    }

}
