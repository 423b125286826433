/*
 * Shows a fullscreen pager of timeline photo posts whose ids come from TimelinePostPhotosParams.
 * Each page has a BehaviorSubject of TimelineDetails at the same index, which requestUpdateFor
 * fills through rpcApi and the pager adapter reads from. The base class's selectedPosition decides
 * which subject feeds the toolbar title and SocialActionHelper: each new position swaps
 * detailsUpdateSubsciption to the subject of that page. Likes, removals and resumes fetch the
 * current page again so the shown data follows the server. Subscriptions are added with
 * addOnDestroySubscription and so end when the fragment is destroyed.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.adapters.FullscreenPhotoPagerAdapter;
import com.brivivel.android.app.analytics.keen.KeenHelper;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.reductor.AppSettings;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import app.listeners.AttendeeProfileClickListener;
import app.listeners.PhotoDetailsErrorLogger;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.mvp.timeline.PostDetailsWrapperImpl;
import com.brivivel.android.app.mvp.timeline.SocialActionHelper;
import com.brivivel.android.app.mvp.timeline.SocialContentWrapper;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.TimelinePostPhotosParams;
import com.brivivel.android.app.utils.AnimationUtils;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.CustomToolbarTitle;
import com.yheriatovych.reductor.Cursor;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import androidx.core.content.ContextCompat;

public class PhotoDetailsFragment extends BaseFullscreenPagerFragment<TimelinePostPhotosParams>
        implements AppStageInjectable, SocialActionHelper.SocialActionListener, View.OnClickListener {

    @Inject
    public LocalTimelineManager mLocalTimelineManager;

    @Inject
    public UserAttendeeProvider userAttendeeProvider;

    @Inject
    public KeenHelper mKeenHelper;
    public static final int DEFAULT_POSITION = 0;
    private FullscreenPhotoPagerAdapter mAdapter;

    /**
     * Index i holds the details of photoPostIds[i]. A BehaviorSubject replays its latest value, so
     * returning to a page shows the details already fetched.
     */
    private List<BehaviorSubject<TimelineDetails>> mDetailsObservables;
    private ArrayList<String> photoPostIds;

    /**
     * set() replaces the inner subscription and unsubscribes the old one, so only the selected
     * page updates the toolbar.
     */
    private final SerialSubscription detailsUpdateSubsciption = new SerialSubscription();

    private final SerialSubscription selectedPositionSubscription = new SerialSubscription();

    @BindView(R.id.social_actions)
    public View socialActionsView;
    private SocialActionHelper socialActionHelper;
    /**
     * Filled asynchronously in onCreate; until then ownerId.equals(myAttendeeId) is false, so no
     * post counts as the user's own.
     */
    private String myAttendeeId;
    @Inject
    public Cursor<AppSettings.State> appSettingsCursor;
    @BindView(R.id.toolbar_title)
    public CustomToolbarTitle toolbarTitle;
    @Inject
    public RpcApi rpcApi;

    public PhotoDetailsFragment() {}

    /**
     * toShowIndex becomes the initial selected page; the ids are copied into an ArrayList for
     * TimelinePostPhotosParams.
     */
    public static PhotoDetailsFragment newInstance(String[] photoIds, int toShowIndex) {
        final ArrayList<String> postIds = new ArrayList<>(photoIds.length);
        //noinspection ManualArrayToCollectionCopy
        for (String s : photoIds) {
            //noinspection UseBulkOperation
            postIds.add(s);
        }
        final TimelinePostPhotosParams params = TimelinePostPhotosParams.create(toShowIndex, postIds);
        return ContentSwitcherCompat.asFragment(params, PhotoDetailsFragment.class);
    }

    @Override
    public Animator createHideControsAnimator() {
        // The toolbar slides up and the social bar slides down, each by its own height, so both
        // leave the screen.
        final Animator animator = AnimationUtils.together(
                AnimationUtils.translateY(toolbar, -toolbar.getHeight()),
                AnimationUtils.translateY(socialActionsView, socialActionsView.getHeight())
        );
        animator.addListener(new AnimationUtils.CommonAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The controls are set GONE only once the slide has finished, so the movement
                // stays visible.
                socialActionsView.setVisibility(View.GONE);
                toolbar.setVisibility(View.GONE);
            }
        });
        return animator;
    }

    @Override
    public Animator createShowControlsAnimator() {
        // The controls must be visible before they slide back to translation 0, or the show
        // animation would not be seen.
        toolbar.setVisibility(View.VISIBLE);
        socialActionsView.setVisibility(View.VISIBLE);
        return AnimationUtils.together(
                AnimationUtils.translateY(toolbar, 0),
                AnimationUtils.translateY(socialActionsView, 0)
        );
    }

    @Override
    public FullscreenPhotoPagerAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_photo_details;
    }

    @Override
    public void injectMembers(@NonNull AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SocialActionHelper handles the result first; the base class gets it only if the helper
        // did not.
        boolean handled = socialActionHelper.verifyPhotoDownloadPermission(requestCode, resultCode, data);
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onComment() {
        // Opens the current content as a photo post with the keyboard shown, ready for a comment.
        getBaseActivity().switchContent(
                PostDetailsFragment.newInstance(socialActionHelper.getContent().getId(), /*isPhotoPost*/true, /*showKeyboard*/true));
    }

    @Override
    public void onComplain() {
        Toast.makeText(getContext(), R.string.post_reported, Toast.LENGTH_SHORT).show();
        // After a report the whole activity is closed, not only this fragment.
        getBaseActivity().finish();
    }

    @Override
    public void onCopyText() {
        Toast.makeText(getContext(), R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the loop so that only the page first shown counts as visited from the start.
        final int initialPosition = selectedPosition.getValue();
        photoPostIds = ((TimelinePostPhotosParams) getContentParams(this)).photoIds();
        final int count = photoPostIds.size();
        mDetailsObservables = new ArrayList<>(count);
        // Every page is fetched at once. For example, with three ids and initial position 1, three
        // requests start and only the one for index 1 reports a screen view.
        for (int i = 0; i < count; i++) {
            mDetailsObservables.add(BehaviorSubject.create());
            boolean visitedFromStart = initialPosition == i;
            requestUpdateFor(i, visitedFromStart);
        }

        addOnDestroySubscription(
                userAttendeeProvider.nonNullAttendeeSingle().subscribe(attendee -> {
                    myAttendeeId = attendee.id();
                }, Actions.errorNotImplemented())
        );

        // Built after all subjects exist, so the adapter gets a subject for each page.
        mAdapter = new FullscreenPhotoPagerAdapter(getContext(), mDetailsObservables);
        // Both SerialSubscriptions are unsubscribed on destroy together with their current inner
        // subscriptions.
        addOnDestroySubscription(detailsUpdateSubsciption);
        addOnDestroySubscription(selectedPositionSubscription);
    }

    @Override
    public void onEdit() {
        EditMessageFragment fragment = buildEditFragment(socialActionHelper.getContent());
        getBaseActivity().switchContent(fragment);
    }

    @Override
    public void onLike(boolean executed) {
        // toBlocking().first() reads the current page index synchronously; the page is fetched
        // again to show the new like state, without a new analytics report.
        requestUpdateFor(selectedPosition.toBlocking().first(), /*isFromStart*/false);
    }

    @Override
    public void onRemove() {
        requestUpdateFor(selectedPosition.toBlocking().first(), /*isFromStart*/false);
    }

    private EditMessageFragment buildEditFragment(SocialContentWrapper wrapper) {
        String revision = wrapper.getRevision();
        String content = wrapper.getText();
        List<Attachment> attachments = wrapper.getAttachments();

        // A pending local edit overrides the server's revision, text and attachments, so the
        // editor opens on the newest local version.
        final ContentEditAction contentEdit = mLocalTimelineManager.getContentEdit(wrapper.getId());
        if (contentEdit != null) {
            revision = contentEdit.rev;
            content = contentEdit.text;
            attachments = contentEdit.attachments;
        }

        // An empty download URL becomes null, so no Uri is parsed from it.
        final String nullIfEmptyDownloadUrl = Utils.nullIfEmptyString(wrapper.getDownloadUrl());
        final Uri photoUri = nullIfEmptyDownloadUrl != null ? Uri.parse(nullIfEmptyDownloadUrl) : null;

        return EditMessageFragment.newInstance(
                photoUri,
                wrapper.getId(),
                revision,
                content,
                attachments
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current page is fetched again on each resume, so changes made elsewhere show up.
        requestUpdateFor(selectedPosition.toBlocking().first(), /*isFromStart*/false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attach and detach are paired with onStart and onStop; the helper exists by now because
        // onViewCreated runs before onStart.
        socialActionHelper.attach(getBaseActivity(), this);
    }

    @Override
    public void onStop() {
        socialActionHelper.detach();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made here because it needs the inflated social actions view.
        socialActionHelper = new SocialActionHelper(getBaseActivity().getAppStageComponent(),
                 socialActionsView);
        updateSocialButtonsColors(view);
        // Each emitted position calls onDetailsUpdate, which moves the details subscription to
        // that page.
        selectedPositionSubscription.set(selectedPosition.subscribe(this::onDetailsUpdate));
    }

    private void onDetailsUpdate(int position) {
        // onBackpressureLatest keeps only the newest details if they arrive faster than handled,
        // and observeOn moves the work to the main thread because it changes views.
        detailsUpdateSubsciption.set(
                mDetailsObservables
                .get(position)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    final String ownerId = data.owner.id();
                    toolbarTitle.setTitle(data.owner.badge().attrs().name());
                    toolbarTitle.setSubtitle(Utils.getAttendeeCompanyPosition(
                            getActivity(), data.owner.badge(), appSettingsCursor.getState().settings()));
                    toolbarTitle.loadAvatar(data.owner);
                    toolbarTitle.setAvatarViewClickListener(new AttendeeProfileClickListener(this, ownerId));
                    // The third argument tells the helper whether the signed-in attendee owns this
                    // post.
                    socialActionHelper.setContent(new PostDetailsWrapperImpl(data), true, ownerId.equals(myAttendeeId));
                    // The helper is attached again after its content is replaced.
                    socialActionHelper.attach(getBaseActivity(), this);
                }
            , PhotoDetailsErrorLogger.instance)
        );
    }

    /**
     * position must be a valid index into photoPostIds and mDetailsObservables. Each call adds
     * another subscription that lives until destroy. A failed fetch is tried twice more, then logged.
     */
    private void requestUpdateFor(int position, boolean isFromStart) {
        final String postId = photoPostIds.get(position);
        // retry(2) works on the Observable form, which is then turned back into a Single. The
        // analytics report uses the owner id from the fetched data, so it can happen only after a
        // successful fetch.
        addOnDestroySubscription(rpcApi
                .fetchTimelinePhotoThread(postId)
                .toObservable()
                .retry(2)
        .toSingle()
        .subscribe(data -> {
            if (isFromStart) {
                mKeenHelper.reportViewContentScreenOf(data.owner.id(), postId);
            }
            // Pushing into the page's subject updates the pager and, if the page is selected, the
            // toolbar through onDetailsUpdate.
            mDetailsObservables.get(position).onNext(data);
        }, PhotoDetailsErrorLogger.instance));
    }


    private void updateSocialButtonsColors(View view) {
        // mutate() gives this drawable its own state, so the tint does not change other drawables
        // loaded from the same resource.
        Drawable icon = getContext().getDrawable(R.drawable.ic_timeline_icon_like).mutate();
        icon.setTintList(ContextCompat.getColorStateList(getContext(), R.color.color_photo_like));
        ((TextView) view.findViewById(R.id.likeButton)).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);

        icon = getContext().getDrawable(R.drawable.ic_timeline_icon_comment).mutate();
        icon.setTintList(ContextCompat.getColorStateList(getContext(), R.color.color_photo_comment));
        ((TextView) view.findViewById(R.id.replyButton)).setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
    }
}
