/*
 * Abstract view holder for a timeline post or photo that binds the entry's header content, its
 * social action buttons and a likes/comments count line, and turns taps into screen switches on
 * the hosting activity. bindView stores the item, binds the content, then configures the buttons
 * through a SocialActionHelper that is attached on each bind and detached in the unbind hook. The
 * count line opens the post details screen or the likes list, which is fetched from the API only
 * when the network is up. Helper callbacks for like, report and remove ask the adapter to refresh
 * its viewport, and subclasses supply the edit screen.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.LikesListFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragment;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.mvp.timeline.PostWrapperImpl;
import com.brivivel.android.app.mvp.timeline.SocialActionHelper;
import com.brivivel.android.app.providers.retroapi.api.ContentApi;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.ui.navigation.ContentSwitcherCompat;
import com.brivivel.android.app.ui.navigation.params.AttendeeParams;
import com.brivivel.android.app.ui.navigation.params.PostLikesParams;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.Utils;

import com.brivivel.android.app.timelinehandlers.NoInternetAlertAction;

import rx.Single;

import rx.android.schedulers.AndroidSchedulers;

public abstract class ContentViewHolder extends TimeLineHeaderViewHolder implements
        SocialActionHelper.SocialActionListener {

    @BindView(R.id.comments_likes_count_tv) public TextView likesCommentsCountTV;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Item from the latest bind; click handlers read it when they run, so they act on whatever
     * this recycled holder currently shows.
     */
    private AbstractTimeLineContentItem post;
    private final SocialActionHelper socialActionHelper;
    public LocalTimelineManager localTimelineManager;

    public ContentViewHolder(BaseSocialContentAdapter contentAdapter,
                             AvatarLoader.Cache cache,
                             View itemView) {

        super(contentAdapter, cache, itemView);

        // One helper per holder, built from the activity's stage component and the row view; it is
        // pointed at new content on every bind.
        this.socialActionHelper = new SocialActionHelper(
                getBaseActivity().getAppStageComponent(),
                itemView
        );

        // Copied once from the adapter's injected field, so it is null if the adapter had not been
        // injected when this holder was built.
        this.localTimelineManager = contentAdapter.mLocalTimelineManager;
    }


    @Override
    public void bindView(TimeLineItem item, Context context) {
        // Throws ClassCastException if the adapter passes an item that is not a content item.
        this.post = (AbstractTimeLineContentItem) item;
        bindView(post.getContent(), context);

        // Whether the content is hidden decides below whether the owner badge opens a profile;
        // false is the fallback passed to nullSafe.
        boolean isHidden = Utils.nullSafe(
                () -> this.post.getContent().hidden.status(),
                false
        );

        bindButtons();

        // For hidden content the badge is made unclickable, so taps on the owner avatar do not
        // open the profile.
        if (isHidden) {
            badgeIcon.setClickable(false);
        } else {
            badgeIcon.setOnClickListener(this::openAttendeeProfile);
        }
    }

    /**
     * With inflate true the layout is attached to the frame from inflateTimelineItemLayout and
     * inflate returns that frame rather than the content view; with false it is inflated against
     * viewGroup without attaching, and the content view itself is returned.
     */
    public static View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean inflate) {
        return inflate
                ? layoutInflater.inflate(
                R.layout.timeline_content,
                TimelineViewHolder.inflateTimelineItemLayout(viewGroup),
                true)
                : layoutInflater.inflate(R.layout.timeline_content, viewGroup, false);
    }

    /**
     * Pairs with the attach in bindButtons.
     */
    @Override
    public void onUnbindHook() {
        socialActionHelper.detach();
    }

    /**
     * Opens the profile of the owner of the currently bound post; the view argument is ignored,
     * which lets this serve as a click listener method reference.
     */
    public void openAttendeeProfile(View view) {
        openFragment(ContentSwitcherCompat.asFragment(
                AttendeeParams.create(this.post.getContent().owner.id()),
                AttendeeProfileFragment.class)
        );
    }

    private void openLikesFragmentOrShowError(AbstractTimeLineContentItem entry) {
        Context context = getBaseSocialContentAdapter().getContext();

        // Checking the network first means an offline tap shows an alert and starts no request.
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showAlert(
                    context,
                    context.getString(R.string.alert),
                    context.getString(R.string.no_internet_connection)
            );
            return;
        }

        boolean typePhoto = entry.getTimeLineType() == TimeLineItem.EntryType.PHOTO;
        AbstractTimeLineContentEntry e = entry.getContent();
        ContentApi api = getBaseSocialContentAdapter().rpcApi;

        // Photos and posts are fetched from different thread endpoints, chosen by the item's entry
        // type.
        Single<TimelineDetails> fetchThreadSingle = typePhoto
                ? api.fetchTimelinePhotoThread(e.id)
                : api.fetchTimelinePostThread(e.id);

        // Results are observed on the main thread because they open a fragment; errors go to
        // NoInternetAlertAction, and the subscription is passed to unsubscribeOnUnbind.
        unsubscribeOnUnbind(fetchThreadSingle
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> openFragment(
                        ContentSwitcherCompat.asFragment(
                                new PostLikesParams(
                                        getLikesCount(details),
                                        details.id,
                                        typePhoto
                                ),
                                LikesListFragment.class)
                ),
                new NoInternetAlertAction(context))
        );
    }

    /**
     * Counts only likes whose hidden flag is absent or false; e.g. three likes with hidden null,
     * false and true give 2. This count, not entry.likes, is what the likes screen receives.
     */
    private int getLikesCount(TimelineDetails threadDetails) {
        int count = 0;
        for (TimelineDetails.Like like : threadDetails.likes) {
            if (like.hidden == null || !like.hidden.status()) {
                count++;
            }
        }
        return count;
    }

    public abstract EditMessageFragment createEditFragment(AbstractTimeLineContentItem post);

    private void openFragment(BaseFragment fr) {
        getBaseActivity().switchContent(fr);
    }

    private void bindButtons() {
        AbstractTimeLineContentEntry entry = post.getContent();
        boolean typePhoto = post.getTimeLineType() == TimeLineItem.EntryType.PHOTO;
        // owner.id() must be non-null here, since equals is called on it; a null current attendee
        // id just makes the user a non-owner.
        boolean isOwner = entry.owner.id().equals(getBaseSocialContentAdapter().getMyId());
        socialActionHelper.setContent(new PostWrapperImpl(entry), typePhoto, isOwner);
        socialActionHelper.attach(getBaseActivity(), this);

        // Reset on every bind because a recycled holder may still be GONE from an item with no
        // counts.
        likesCommentsCountTV.setVisibility(View.VISIBLE);
        // Four cases: both counts, likes only, replies only, neither. With 3 likes and 2 replies,
        // both quantity strings are formatted into one line, the comments part prefixed with a
        // tab, and each part gets its own click target.
        if (entry.likes > 0 && entry.replies > 0) {
            String likesText = likesCommentsCountTV.getResources().getQuantityString(R.plurals.likes, entry.likes, entry.likes);
            String commentsText = likesCommentsCountTV.getResources().getQuantityString(R.plurals.comments, entry.replies, entry.replies);
            String text = getBaseActivity().getString(R.string.position_at_company, likesText, "\t".concat(commentsText));
            likesCommentsCountTV.setText(text);

            // Drops any whole-view listener left from an earlier single-count bind, so taps reach
            // the two clickable parts instead of one screen.
            likesCommentsCountTV.setOnClickListener(null);

            // clickify is applied to each substring separately: the likes text opens the likes
            // list and the comments text opens post details.
            Utils.clickify(likesCommentsCountTV, likesText, () -> {
                openLikesFragmentOrShowError(post);
            }, false);

            Utils.clickify(likesCommentsCountTV, commentsText, () -> {
                openFragment(PostDetailsFragment.newInstance(entry.id, typePhoto, false, true));
            }, false);
        } else if (entry.likes > 0) {
            likesCommentsCountTV.setText(likesCommentsCountTV.getResources().getQuantityString(R.plurals.likes, entry.likes, entry.likes));
            likesCommentsCountTV.setOnClickListener((v) -> {
                openLikesFragmentOrShowError(post);
            });
        } else if (entry.replies > 0) {
            likesCommentsCountTV.setText(likesCommentsCountTV.getResources().getQuantityString(R.plurals.comments, entry.replies, entry.replies));
            likesCommentsCountTV.setOnClickListener((v) -> {
                openFragment(PostDetailsFragment.newInstance(entry.id, typePhoto, false, true));
            });
        } else {
            // With no likes and no replies the line is removed from the layout entirely.
            likesCommentsCountTV.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEdit() {
        openFragment(createEditFragment(post));
    }

    @Override
    public void onCopyText() {
        Toast.makeText(getBaseActivity(), R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComment() {
        // Here the photo flag comes from the concrete holder class, not the entry type, and the
        // item's own id is passed.
        boolean postphoto = this instanceof PhotoGroupViewHolder || this instanceof PhotoViewHolder;
        openFragment(PostDetailsFragment.newInstance(post.id, postphoto, true));
    }

    @Override
    public void onComplain() {
        // The viewport refresh is requested before the confirmation toast.
        contentAdapter.refreshViewport();
        Toast.makeText(getBaseActivity(), R.string.post_reported, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLike(boolean like) {
        contentAdapter.refreshViewport();
    }

    @Override
    public void onRemove() {
        contentAdapter.refreshViewport();
    }

    /**
     * Resolved through the adapter's container on each call rather than stored in the holder.
     */
    public BaseAppActivity getBaseActivity() {
        return getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
    }
}
