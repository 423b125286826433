/*
 * Lets the user edit an attendee filter and hands the result back to the hosting activity.
 * onCreate reads the starting AttendeeFilter and the AttendeeAvailableFilters from the content
 * params. onViewCreated then fetches badge tags and calls bindData, which shows only the social
 * checkboxes and interest tags that are available, each checked from the current filter. Each
 * checkbox or tag change replaces mFilterData through filterChanged with the filter that
 * AttendeeFilterKt returns. Reset swaps in an empty filter and rebinds, and the apply button
 * returns mFilterData as the RESULT_FILTER extra of an OK result and closes the activity.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.AttendeeAvailableFilters;
import com.brivivel.android.app.model.attendee.AttendeeFilter;
import com.brivivel.android.app.model.attendee.AttendeeFilterKt;
import com.brivivel.android.app.model.profile.tags.BadgeTagListItem;
import com.brivivel.android.app.providers.datasets.BadgeTagsReactiveDataset;
import com.brivivel.android.app.ui.navigation.ParametrizedFragment;
import com.brivivel.android.app.ui.navigation.params.AttendeeFilterParams;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.widget.BrivivelButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;


public class AttendeeFilterFragment extends BaseAppFragment implements AppStageInjectable,
        ParametrizedFragment {

    /**
     * Extra key under which showResults stores the chosen filter; the list fragment's
     * onActivityResult reads the same key.
     */
    public static final String RESULT_FILTER = "filter";

    @BindView(R.id.interests_layout) public FlowLayout mInterestsLayout;
    @BindView(R.id.twitter_checkbox) public CheckBox mTwitterCheckbox;
    @BindView(R.id.linked_in_checkbox) public CheckBox mLinkedInCheckbox;
    @BindView(R.id.facebook_checkbox) public CheckBox mFacebookCheckbox;
    @BindView(R.id.interests_category_text_view) public View mInterestsHeader;
    @BindView(R.id.social_category_text_view) public View mSocialsHeader;
    @BindView(R.id.apply_button) public BrivivelButton mApplyButton;
    /**
     * Pixel size of margin_small, used as the end and bottom margin between interest tags.
     */
    @BindDimen(R.dimen.margin_small) public int smallMargin;

    @Inject public BadgeTagsReactiveDataset badgeTagsReactiveDataset;
    /**
     * Current filter state; it is reassigned only through filterChanged, and showResults sends it
     * back as the result.
     */
    private AttendeeFilter mFilterData;
    /**
     * The socials and tag ids on offer; set once in onCreate and reused on every rebind.
     */
    private AttendeeAvailableFilters availableFilters;

    /**
     * Rebuilds the interest tags from scratch and syncs the checkboxes, so it can run again after
     * reset without leaving stale views.
     */
    private void bindData(AttendeeAvailableFilters attendeeAvailableFilters,
            List<BadgeTagListItem> badgeTags) {
        mTwitterCheckbox.setVisibility(attendeeAvailableFilters.twitterAvailable()
                ? View.VISIBLE : View.GONE);
        mLinkedInCheckbox.setVisibility(attendeeAvailableFilters.linkedinAvailable()
                ? View.VISIBLE : View.GONE);
        mFacebookCheckbox.setVisibility(attendeeAvailableFilters.facebookAvailable()
                ? View.VISIBLE : View.GONE);
        boolean isAnySocialIntegrationEnabled = attendeeAvailableFilters.twitterAvailable()
                || attendeeAvailableFilters.facebookAvailable()
                || attendeeAvailableFilters.linkedinAvailable()
                || attendeeAvailableFilters.chatterAvailable();
        mSocialsHeader.setVisibility(isAnySocialIntegrationEnabled ? View.VISIBLE : View.GONE);

        boolean isAnyTagsEnabled = !attendeeAvailableFilters.tags().isEmpty();
        mInterestsHeader.setVisibility(isAnyTagsEnabled ? View.VISIBLE : View.GONE);
        // Clearing first matters because reset calls this again; without it a second set of tags
        // would be appended to the first.
        mInterestsLayout.removeAllViews();
        // A set gives quick lookups, and the tags appear in badgeTags order filtered by it:
        // available {a,b} with badgeTags [a,c,b] gives views for a, then b.
        Set<String> availableTagIds = new HashSet<>(attendeeAvailableFilters.tags());
        for (final BadgeTagListItem item : badgeTags) {
            if (availableTagIds.contains(item.id())) {
                // Inflating with the flow layout as parent but not attached makes it create
                // FlowLayout.LayoutParams, which the cast below relies on; addView attaches the
                // view later.
                final CheckedTextView tv = (CheckedTextView)
                        LayoutInflater.from(getActivity())
                                .inflate(R.layout.widget_profile_interest,
                                        mInterestsLayout, false);
                FlowLayout.LayoutParams lp = (FlowLayout.LayoutParams) tv.getLayoutParams();
                lp.setMarginEnd(smallMargin);
                lp.bottomMargin = smallMargin;

                tv.setLayoutParams(lp);
                tv.setText(item.name());
                tv.setChecked(mFilterData.getTags().contains(item.id()));
                // The view is toggled by hand, then the filter gets the tag added or removed to
                // match the new checked state.
                tv.setOnClickListener(view -> {
                    tv.toggle();
                    if (tv.isChecked()) {
                        filterChanged(AttendeeFilterKt.withTag(mFilterData, item.id()));
                    } else {
                        filterChanged(AttendeeFilterKt.withoutTag(mFilterData, item.id()));
                    }
                });
                mInterestsLayout.addView(tv);
            }
        }

        // When the state changes, setChecked fires the matching onXxxChecked handler, which writes
        // the same value back into mFilterData.
        mTwitterCheckbox.setChecked(mFilterData.getTwitter());
        mLinkedInCheckbox.setChecked(mFilterData.getLinkedin());
        mFacebookCheckbox.setChecked(mFilterData.getFacebook());
    }

    /**
     * The single place the filter is replaced; nothing is redrawn here, because the tapped view
     * already shows the change.
     */
    private void filterChanged(AttendeeFilter filterData) {
        mFilterData = filterData;
    }

    /**
     * Blocks the calling thread until the dataset emits its first list, then binds that list
     * together with the available filters.
     */
    private void loadAndBindData() {
        Observable<List<BadgeTagListItem>> badgeTagsObservable =
                badgeTagsReactiveDataset.getUpdates().first();
        List<BadgeTagListItem> badgeTags = badgeTagsObservable.toBlocking()
                .first();
        bindData(availableFilters, badgeTags);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.filter);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The params must be AttendeeFilterParams or the cast throws; both fields are set before
        // any view exists, which bindData depends on.
        AttendeeFilterParams params = (AttendeeFilterParams) getContentParams(this);
        mFilterData = params.attendeeFilter();
        availableFilters = params.availableFilters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filter_base, container, false);

        // The attendee layout is put into the stub before binding, so ButterKnife.bind can find
        // the views inside it.
        ViewStub stub = (ViewStub) v.findViewById(R.id.content_stub);
        stub.setLayoutResource(R.layout.fragment_filter_attendee);
        stub.inflate();

        ButterKnife.bind(this, v);

        // Set once; unlike BaseFilterFragment, the label does not change with the filter.
        mApplyButton.setText(getString(R.string.show_results));

        return v;
    }

    @OnCheckedChanged(R.id.facebook_checkbox)
    public void onFacebookChecked(boolean checked) {
        filterChanged(AttendeeFilterKt.withFacebook(mFilterData, checked));
    }

    @OnCheckedChanged(R.id.linked_in_checkbox)
    public void onLinkedinChecked(boolean checked) {
        filterChanged(AttendeeFilterKt.withLinkedin(mFilterData, checked));
    }

    @OnCheckedChanged(R.id.twitter_checkbox)
    public void onTwitterChecked(boolean checked) {
        filterChanged(AttendeeFilterKt.withTwitter(mFilterData, checked));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadAndBindData();
    }

    @OnClick(R.id.reset_button)
    public void reset() {
        // Clears the filter, then rebinds so every tag and checkbox shows unchecked.
        filterChanged(AttendeeFilter.empty());
        loadAndBindData();
    }

    @OnClick(R.id.apply_button)
    public void showResults() {
        Intent intent = new Intent();
        intent.putExtra(AttendeeFilterFragment.RESULT_FILTER, mFilterData);
        // The result goes to the hosting activity, which is then finished, so this screen closes
        // with it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }
}
