/*
 * onCreate copies the arguments injected by the generated builder into postId and the other
 * fields. onViewCreated builds a list with an inflated header as row 0 and replies after it, then
 * subscribes to refreshes. Each value in refreshes is switch-mapped through TimelineThreadFetcher.
 * Every non-null thread goes to PostDetailsRefreshStop and HiddenCloseAction and is then bound
 * into the header, the social action helper and the replies adapter. Pulls, likes and sent replies
 * push into refreshes to fetch again, and the static helpers give listeners access to this
 * fragment.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivel.android.app.R;
import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.adapters.HeaderViewAdapter;
import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.mvp.timeline.PostDetailsWrapperImpl;
import com.brivivel.android.app.mvp.timeline.SocialActionHelper;
import com.brivivel.android.app.providers.datasets.UserAttendeeProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarLoader;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.TimeUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import app.listeners.CommentFocusRunnable;
import app.listeners.HiddenCloseAction;
import app.listeners.OwnerProfileClickListener;
import app.listeners.PostDetailsImageClickListener;
import app.listeners.PostDetailsLikeErrorAction;
import app.listeners.PostDetailsRefreshListener;
import app.listeners.PostDetailsRefreshStop;
import app.listeners.PostLikesClickListener;
import app.listeners.ReplyClickListener;
import app.listeners.ReplySendAction;
import app.listeners.TimelineThreadFetcher;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

/**
 * A post or photo with its likes and replies, and a field to reply. The thread is fetched when the
 * screen opens and on every pull; a hidden post closes the screen.
 */
public class PostDetailsFragment extends BaseAppFragment implements AppStageInjectable,
        SocialActionHelper.SocialActionListener {

    public static final int REQUEST_CODE = 4301;

    /**
     * These are filled from the arguments by PostDetailsFragmentBuilder.injectArguments in
     * onCreate.
     */
    public boolean isPhotoPost;
    public boolean openKeyboard;
    public String postId;
    public boolean scrollToComments;

    /**
     * These copies are what getTitle and bind read.
     */
    public String itemId;
    public boolean isPhoto;

    @Inject public RpcApi rpcApi;
    @Inject public FlowUtils flowUtils;
    @Inject public UserAttendeeProvider userAttendeeProvider;

    public EditText commentEditText;
    public RecyclerView mListView;
    public SwipyRefreshLayout pullToRefresh;
    /** true asks for the first load, whose error closes the screen; false for a reload. */
    public final BehaviorSubject<Boolean> refreshes = BehaviorSubject.create(true);

    private View header;
    private RepliesAdapter repliesAdapter;
    private SocialActionHelper socialActionHelper;
    private TimelineDetails details;
    /**
     * This field is not reset when the view is recreated, so the keyboard or scroll handling
     * happens once per fragment instance.
     */
    private boolean firstLoad = true;

    public static PostDetailsFragment newInstance(String postId, boolean isPhotoPost, boolean openKeyboard) {
        return newInstance(postId, isPhotoPost, openKeyboard, false);
    }

    public static PostDetailsFragment newInstance(String postId, boolean isPhotoPost, boolean openKeyboard,
                                                  boolean scrollToComments) {
        // The builder takes the arguments in a different order than this method.
        return PostDetailsFragmentBuilder.newPostDetailsFragment(isPhotoPost, openKeyboard, postId, scrollToComments);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_post_details;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(isPhoto ? R.string.photo : R.string.post);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the argument fields are read on the next lines.
        PostDetailsFragmentBuilder.injectArguments(this);
        itemId = postId;
        isPhoto = isPhotoPost;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentEditText = view.findViewById(R.id.comment_edit_text);
        mListView = view.findViewById(R.id.recycler);
        pullToRefresh = view.findViewById(R.id.pull_to_refresh);
        pullToRefresh.setOnRefreshListener(new PostDetailsRefreshListener(this));

        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header is inflated against the list for its layout params but not attached. The
        // adapter adds it as row 0.
        header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_post_details_header, mListView, false);
        socialActionHelper = new SocialActionHelper(getBaseActivity().getAppStageComponent(), header);
        repliesAdapter = new RepliesAdapter(new ReplyClickListener(this));
        // Because the header is row 0, reply n sits at list position n + 1.
        mListView.setAdapter(new HeaderViewAdapter<>(Collections.singletonList(header), repliesAdapter));

        view.findViewById(R.id.send_comment).setOnClickListener(v -> sendReply());

        // switchMap drops an in-flight fetch when a new value arrives, so only the latest fetch
        // reaches bind.
        Observable<TimelineDetails> threads = refreshes.switchMap(new TimelineThreadFetcher(this));
        // Null threads are skipped. An error goes to PostDetailsLikeErrorAction and ends this
        // subscription, as onError is terminal in Rx.
        addOnDestroyViewSubscription(threads
                .filter(details -> details != null)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(details -> new PostDetailsRefreshStop(this).call(details))
                .doOnNext(details -> new HiddenCloseAction(this).call(details))
                .subscribe(this::bind, new PostDetailsLikeErrorAction(this)));
    }

    @Override
    public void onDestroyView() {
        // The helper is detached before super tears the view down.
        socialActionHelper.detach();
        super.onDestroyView();
    }

    private void sendReply() {
        // Whitespace-only text trims to empty and sends nothing.
        final String text = commentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // When offline, the code shows an alert and leaves the text in the field.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
            return;
        }
        // The send runs through flowUtils.loginedAction with this activity, and its subscription
        // is tied to this view.
        addOnDestroyViewSubscription(flowUtils.loginedAction(new ReplySendAction(this, text), getBaseActivity()));
    }

    /** The sent reply shows once the thread is fetched again. */
    public void onReplySent(TimelineDetails.Reply reply) {
        // The field is cleared and the keyboard hidden before the false reload fetches the thread
        // with the new reply.
        commentEditText.setText("");
        Utils.hideKeyboard(getActivity(), commentEditText);
        refreshes.onNext(false);
    }

    private void bind(TimelineDetails details) {
        this.details = details;
        ((TextView) header.findViewById(R.id.name)).setText(details.owner.badge().attrs().name());
        ((TextView) header.findViewById(R.id.time_text_view)).setText(details.createdAt == null ? ""
                : TimeUtils.getRelativeTimeSpanString(details.createdAt.getTime(), getActivity()));
        ImageView avatar = header.findViewById(R.id.badge_icon);
        AvatarLoader.with(getActivity()).forItem(details.owner).resizeDimen(R.dimen.small_photo_size).into(avatar);
        avatar.setOnClickListener(new OwnerProfileClickListener(this, details));

        PostDetailsWrapperImpl content = new PostDetailsWrapperImpl(details);
        ((TextView) header.findViewById(R.id.message_text_view))
                .setText(MentionsHelper.markMentions(content.getText(), details.attachments, getBaseActivity()));

        ImageView image = header.findViewById(R.id.photo);
        String imageUrl = details.getImageUrl();
        // With no image URL the photo view is hidden. Otherwise its click handler is set only by
        // the load callback.
        image.setVisibility(imageUrl == null ? View.GONE : View.VISIBLE);
        if (imageUrl != null) {
            PicassoProvider.get().load(imageUrl).into(image, new PostDetailsImageCallback(this, details, image));
        }

        // Hidden likes are not counted. For example, three likes with one hidden give 2 and the
        // text for 2; a count of 0 hides the label.
        int likes = 0;
        for (TimelineDetails.Like like : details.likes) {
            if (like.hidden == null || !like.hidden.status()) {
                likes++;
            }
        }
        TextView likesView = header.findViewById(R.id.comments_likes_count_tv);
        likesView.setVisibility(likes > 0 ? View.VISIBLE : View.GONE);
        likesView.setText(getResources().getQuantityString(R.plurals.likes, likes, likes));
        likesView.setOnClickListener(new PostLikesClickListener(this, likes, details));

        // With no current attendee, myId is null and equals returns false, so the post is treated
        // as someone else's.
        String myId = userAttendeeProvider.attendee() == null ? null : userAttendeeProvider.attendee().id();
        // The helper gets fresh content on each bind and is attached again with it.
        socialActionHelper.setContent(content, isPhoto, details.owner.id().equals(myId));
        socialActionHelper.attach(getBaseActivity(), this);

        // Replies use the same hidden rule as likes.
        List<TimelineDetails.Reply> replies = new ArrayList<>();
        for (TimelineDetails.Reply reply : details.replies) {
            if (reply.hidden == null || !reply.hidden.status()) {
                replies.add(reply);
            }
        }
        repliesAdapter.swap(replies);

        // This block runs only on the first successful bind. openKeyboard wins over
        // scrollToComments.
        if (firstLoad) {
            firstLoad = false;
            if (openKeyboard) {
                // The focus runnable gets the index of the last visible reply. With no replies
                // that index is -1.
                commentEditText.post(new CommentFocusRunnable(this, replies.size() - 1));
            } else if (scrollToComments && !replies.isEmpty()) {
                // Position 1 is the first reply, just below the header. The scroll happens only
                // when there is a reply.
                mListView.scrollToPosition(1);
            }
        }
    }

    /** A tap on a reply's text starts a reply and scrolls to that reply. */
    public static void handleReplyClick(PostDetailsFragment fragment, int position, TimelineDetails.Reply reply) {
        fragment.commentEditText.post(new CommentFocusRunnable(fragment, position));
    }

    /** Opens the photo full screen. */
    public static void showImage(PostDetailsFragment fragment, TimelineDetails details) {
        // The full-screen photo screen gets a single id and starts at index 0.
        PhotoDetailsFragment photo = PhotoDetailsFragment.newInstance(new String[]{details.id}, 0);
        fragment.startActivity(FullScreenActivity.intent(fragment.getBaseActivity(), photo));
    }

    /** Opens an attached medium in the app that shows its kind. */
    public static void showMedia(PostDetailsFragment fragment, TimelineDetails details, Uri uri, boolean showAvatar) {
        // ACTION_VIEW leaves the choice of viewer for the uri to the system.
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void onComplain() {
        Toast.makeText(getActivity(), R.string.post_reported, Toast.LENGTH_SHORT).show();
        // After a report the screen closes.
        closeFragment();
    }

    @Override
    public void onCopyText() {
        Toast.makeText(getActivity(), R.string.text_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEdit() {
        // This uses the thread from the last bind, so it relies on bind having run before the edit
        // action is offered.
        PostDetailsWrapperImpl content = new PostDetailsWrapperImpl(details);
        // An empty download URL becomes null, so the editor gets no Uri.
        String url = Utils.nullIfEmptyString(content.getDownloadUrl());
        getBaseActivity().switchContent(EditMessageFragment.newInstance(url == null ? null : Uri.parse(url),
                content.getId(), content.getRevision(), content.getText(), content.getAttachments()));
    }

    @Override
    public void onComment() {
        // This targets the last reply's index, counted from the replies adapter without the
        // header.
        commentEditText.post(new CommentFocusRunnable(this, repliesAdapter.getItemCount() - 1));
    }

    @Override
    public void onLike(boolean isLiked) {
        // A like reloads the thread so the counts and state come from the server.
        refreshes.onNext(false);
    }

    @Override
    public void onRemove() {
        closeFragment();
    }

    /** Makes the loaded photo open full screen when tapped. */
    public static class PostDetailsImageCallback implements Callback {

        /**
         * The field is public so PostDetailsImageClickListener can reach the fragment through this
         * callback.
         */
        public final PostDetailsFragment fragment;
        private final TimelineDetails details;
        private final View imageView;

        public PostDetailsImageCallback(PostDetailsFragment fragment, TimelineDetails details, View imageView) {
            this.fragment = fragment;
            this.details = details;
            this.imageView = imageView;
        }

        @Override
        public void onSuccess() {
            // The image opens full screen only after it has loaded.
            imageView.setOnClickListener(new PostDetailsImageClickListener(this, details));
        }

        @Override
        public void onError(Exception e) {
            // Clearing on error removes a listener left from an earlier bind of this view.
            imageView.setOnClickListener(null);
        }
    }
}
