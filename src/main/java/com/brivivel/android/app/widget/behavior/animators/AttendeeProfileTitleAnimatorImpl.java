/*
 * Profile-screen toolbar title that shows a default title while the attendee header's name row is
 * below the app bar, and the attendee's name, company line and avatar once that row scrolls under
 * it. setUserInfo fills the expanded texts and must run before the expanded style shows anything
 * beyond background. Tapping the avatar scrolls the list back to the top and forces the collapsed
 * style.
 */
package com.brivivel.android.app.widget.behavior.animators;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

public class AttendeeProfileTitleAnimatorImpl extends BaseToolbarAnimator {
    /**
     * Below this first-visible position the list scrolls smoothly to the top; from it on it jumps,
     * e.g. position 3 animates and position 12 jumps.
     */
    private static final int MIN_ITEMS_FOR_FAST_SCROLL = 5;

    @BindView(R.id.toolbar_title)
    public CustomToolbarTitle title;

    @BindView(R.id.recycler_view)
    public ObservableRecyclerView recyclerView;

    private final String defaultTitle;

    private CharSequence name;
    private CharSequence positionCompany;

    public AttendeeProfileTitleAnimatorImpl(View view, String defaultTitle) {
        super(view);
        this.defaultTitle = defaultTitle;

        // title is already bound here because the base constructor's ButterKnife.bind binds this
        // subclass's fields too.
        title.setAvatarViewClickListener(avatarView -> scrollUpAndCollapse());
    }

    private void scrollUpAndCollapse() {
        // The list must use a LinearLayoutManager or this cast fails.
        LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (lm.findFirstVisibleItemPosition() < MIN_ITEMS_FOR_FAST_SCROLL) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            recyclerView.scrollToPosition(0);
        }
        setCollapsed(true);
    }

    @Override
    public boolean shouldCollapse() {
        boolean shouldCollapse = false;

        // The header is found only while its row is attached to the list; once it scrolls away
        // this returns null and the method reports not collapsed.
        View header = recyclerView.findViewById(R.id.attendee_header);

        if (header != null) {
            int[] location = new int[2];
            View nameTextView = header.findViewById(R.id.name_text_view);
            nameTextView.getLocationOnScreen(location);
            int[] appBarLocation = new int[2];
            appBar.getLocationOnScreen(appBarLocation);
            shouldCollapse =
                    (location[1] + nameTextView.getMeasuredHeight()) > (appBarLocation[1] + appBar.getMeasuredHeight());
        }

        return shouldCollapse;
    }

    @Override
    public void applyCollapsedStyle() {
        super.applyCollapsedStyle();

        title.setTitle(defaultTitle);
        title.hideAvatar();
        title.setSubtitle("");
    }

    @Override
    public void applyExpandedStyle() {
        super.applyExpandedStyle();

        if (name != null) {
            title.setTitle(name);

            title.setSubtitle(positionCompany);

            title.showAvatar();
        }
    }

    public void setUserInfo(Attendee value, HubSettings settings) {
        name = value.badge().attrs().name();
        positionCompany = Utils.getAttendeeCompanyPosition(title.getContext(),
                value.badge(), settings);
        title.loadAvatar(value);
        // Re-applies the current state without animation so a new name, company line and avatar
        // show at once if already expanded.
        setCollapsed(isCollapsed());
    }

}
