/*
 * Runs the compose screen for a new post: text with mentions, an optional photo, and cross-posting
 * to Twitter or LinkedIn. Hub settings updates add hashtags to the text once and show or hide the
 * network checkboxes. CreatePostPresenter is attached only between onStart and onStop, and reports
 * precaching, image and cross-posting changes back through the View callbacks. Picasso loads the
 * preview with this fragment as its Target. Posting checks the network, then submitPost builds the
 * post through LocalTimelineManager, off the main thread when a photo has to be measured first.
 */
package com.brivivel.android.app.fragments.create_post;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.settings.HubSettings;
import com.brivivel.android.app.model.timeline.attachment.PhotoAttachment;
import com.brivivel.android.app.mvp.post.CreatePostPresenter;
import com.brivivel.android.app.providers.datasets.AppSettingsProvider;
import com.brivivel.android.app.providers.retroapi.RpcApi;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.params.SocialAuthParams;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.post.create.PhotoLoadCallable;
import app.post.create.PhotoAttachmentFunc;
import app.post.create.BitmapDimensionsFunc;
import app.post.create.FocusInputAction;
import app.post.create.UnknownDimensionsFunc;
import com.squareup.picasso.NetworkPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Single;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SendMessageFragment extends BasePostFragment implements CreatePostPresenter.View {

    /**
     * Passed to switchContentForResult in onConnectNetwork and matched in onActivityResult to spot
     * the result of the social-connect screen.
     */
    private static final int REQUEST_CODE_SOCIAL_AUTH = 13;
    public static final int DEFAULT_FLAGS = 0;
    /**
     * hubSettingsUpdates can emit more than once per view, so this flag keeps the hashtags from
     * being appended again.
     */
    private boolean mHashTagsAdded = false;

    @Inject
    public FlowUtils mFlowUtils;

    @Inject
    public LocalTimelineManager mLocalTimelineManager;

    @Inject
    public ObjectMapper mObjectMapper;

    @Inject
    public RpcApi rpcApi;

    @Inject
    public AppSettingsProvider appSettingsProvider;

    /**
     * Filled in by SendMessageFragment_ViewBinding from the dimension resource, in pixels.
     */
    @BindDimen(R.dimen.icon_extra_large_size)
    public int minImageSize;

    @BindDrawable(R.drawable.ic_add_photo)
    public Drawable addPhotoPlaceholder;

    @Inject
    public CreatePostPresenter createPostPresenter;

    @Override
    public String getTitle(Context context) {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addOnDestroyViewSubscription(
                        appSettingsProvider.hubSettingsUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hubSettings -> {
                            // Only the first emission changes the text, but every emission updates
                            // the checkbox visibility below.
                            if (!mHashTagsAdded) {

                                final StringBuilder hashtagsString = new StringBuilder();

                                for (String hashtag : hubSettings.hashtags) {
                                    if (!TextUtils.isEmpty(hashtag)) {
                                        // Blank entries are skipped and a missing '#' is added, so
                                        // hashtags "news" and "#tech" append " #news #tech".
                                        hashtagsString.append(hashtag.startsWith("#") ? ' ' : " #")
                                                .append(hashtag);
                                    }
                                }

                                mEditText.append(hashtagsString.toString());
                                // Moves the cursor back to the start so the user types ahead of
                                // the appended hashtags.
                                mEditText.setSelection(0);

                                mHashTagsAdded = true;
                            }
                            setSocialNetworksVisibility(hubSettings);
                            }));
        updateImageState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.save_post);
        // The menu item's action view is a TextView that acts as the Post button and calls
        // sendMessage.
        TextView button = (TextView) item.getActionView();
        button.setText(R.string.post);
        button.setTextColor(colorsCursor.getState().foreground());
        button.setOnClickListener(v -> sendMessage());
    }

    @OnClick(R.id.delete_image)
    public void onDeleteImageClick() {
        // Drops the presenter's precached copy before the uri is replaced, then updateImageState
        // reloads the preview for the new uri.
        createPostPresenter.removePrecachedImage(photoUri);
        photoUri = Uri.parse("");
        updateImageState();
    }

    @OnCheckedChanged(R.id.linked_in_checkbox)
    public void linkedinCrossPostEnabled(boolean enabled) {
        // Only checking the box calls the presenter; unchecking just changes the box, which
        // getCrossPostMap reads at submit time.
        if (enabled) {
            createPostPresenter.enableCrossPosting(SocialNetwork.linkedin);
        }
    }

    @OnCheckedChanged(R.id.twitter_checkbox)
    public void twitterCrossPostEnabled(boolean enabled) {
        if (enabled) {
            createPostPresenter.enableCrossPosting(SocialNetwork.twitter);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending Picasso load aimed at this fragment, so the Target callbacks don't
        // touch views that are being torn down.
        PicassoProvider.get().cancelRequest(this);
        super.onDestroyView();
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }

    public static SendMessageFragment newInstance(Uri photoUri) {
        final Bundle args = new Bundle();
        // The photo uri travels in the arguments bundle under this key.
        args.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        SendMessageFragment sendMessageFragment = new SendMessageFragment();
        sendMessageFragment.setArguments(args);
        return sendMessageFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter only reaches this view while the fragment is started; onStop detaches it.
        createPostPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Precaching is requested again on each resume while a photo is set.
        if (hasPhoto()) {
            createPostPresenter.precacheImage(photoUri);
        }

        // Focuses the input 200 ms after resume, on the main thread; the subscription ends with
        // the view.
        addOnDestroyViewSubscription(
          Observable.timer(200L, TimeUnit.MILLISECONDS)
             .observeOn(AndroidSchedulers.mainThread())
             .subscribe(new FocusInputAction(this)));
    }

    @Override
    public void onStop() {
        createPostPresenter.detachView();
        super.onStop();
    }

    /**
     * Handles user click on "Post" button in menu.
     * Shows an alert when there is no network connection,
     * otherwise submits the post as a logged-in action.
     */
    public void sendMessage() {
        // Offline, this shows an alert and returns before the login flow starts.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert),
                    getString(R.string.no_internet_connection));
            return;
        }
        // submitPost is handed to loginedAction as a method reference, and the returned
        // subscription is tied to the view's lifetime.
        addOnDestroyViewSubscription(mFlowUtils.loginedAction(this::submitPost, getBaseActivity()));
    }

    /**
     * Sends message when message is not empty or a photo is attached.
     */
    public void submitPost() {
        Editable text = mEditText.getText();
        final String message = text.toString();
        // Goes on if there is a photo or non-empty text; only empty text with no photo shows the
        // toast.
        if (!(hasPhoto() || !TextUtils.isEmpty(message))) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (!canSave) { // disable double click
            return;
        }
        // Cleared before any async work starts, so a second tap while the photo is loading returns
        // at the check above.
        canSave = false;
        final List mentions = MentionsHelper.findMentions(text);
        // Copied into a new list so the photo attachment can be appended next to the mentions.
        final List mentionsList = new ArrayList<>(mentions);
        if (hasPhoto()) {
            // Loads the photo in a callable and maps it to its dimensions; a load failure is
            // replaced by UnknownDimensionsFunc's value instead of failing the chain.
            Single dimensionsSingle = Single.fromCallable(
                    new PhotoLoadCallable(this))
                    .map(BitmapDimensionsFunc.instance);
            // Work runs on the io scheduler and the result comes back on the main thread, where
            // timeline and view calls are made.
            Single<PhotoAttachment> attachmentSingle = dimensionsSingle
                    .onErrorReturn(UnknownDimensionsFunc.instance)
                    .map(new PhotoAttachmentFunc(this))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            addOnDestroyViewSubscription(
                    attachmentSingle.subscribe(photoAttachment -> {
                        mentionsList.add(photoAttachment);
                        mLocalTimelineManager.createPhoto(message, mentionsList, getCrossPostMap());
                        onMessageSentComplete();
                    }, throwable -> {
                        // If building the attachment fails, the fragment still closes, but no post
                        // is created.
                        onMessageSentComplete();
                    }));
        } else {
            // A text-only post needs no image work, so it is created and the fragment closed right
            // away.
            mLocalTimelineManager.createPost(message, mentionsList, getCrossPostMap());
            onMessageSentComplete();
        }
    }

    /**
     * Closes the screen, refreshes the activity's options menu and hides the soft keyboard from
     * the edit text's window.
     */
    private void onMessageSentComplete() {
        closeFragment();
        getBaseActivity().supportInvalidateOptionsMenu();
        ((InputMethodManager)getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private Map<String, Boolean> getCrossPostMap() {
        // Both networks are always present, keyed by enum name, with their current checkbox state
        // as the value.
        Map<String, Boolean> crossPostSocialKeys = new HashMap<>();
        crossPostSocialKeys.put(SocialNetwork.linkedin.name(), linkedinCheckbox.isChecked());
        crossPostSocialKeys.put(SocialNetwork.twitter.name(), twitterCheckbox.isChecked());
        return crossPostSocialKeys;
    }

    @Override
    public void onConnectNetwork(SocialNetwork network) {
        contentSwitcher().switchContentForResult(ContentTypes.SOCIAL_CONNECT, new SocialAuthParams(network), REQUEST_CODE_SOCIAL_AUTH);
    }

    @Override
    public void onCrossPostingEnabled(SocialNetwork network, boolean enabled) {
        // Only twitter and linkedin are handled; any other network leaves the checkboxes
        // unchanged.
        switch (network) {
            case twitter:
                twitterCheckbox.setChecked(enabled);
                break;
            case linkedin:
                linkedinCheckbox.setChecked(enabled);
                break;
        }
    }

    @Override
    public void onImagePrecaching(boolean inProgress) {
        if (inProgress) {
            mPhotoImageView.setVisibility(View.INVISIBLE);
            imageProgress.show();
        } else {
            imageProgress.hide();
            mPhotoImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onInternalImageReceived(Uri imageUri) {
        // The preview is reloaded only when the presenter reports a uri different from the current
        // one.
        if (!imageUri.equals(this.photoUri)) {
            this.photoUri = imageUri;
            updateImageState();
        }
    }

    @Override
    public void onImagePrecachingFailed(Throwable error) {
        Utils.showAlert(getContext(), getString(R.string.sorry_image_loadin_error));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_SOCIAL_AUTH:
                if (resultCode == Activity.RESULT_OK) {
                    SocialNetwork network = (SocialNetwork) data.getSerializableExtra("connected_social_network");
                    // setChecked also fires the bound listener if the state changes, which calls
                    // enableCrossPosting for that network.
                    onCrossPostingEnabled(network, true);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setSocialNetworksVisibility(HubSettings hubSettings) {
        twitterCheckbox.setVisibility(hubSettings.twitterSharing ? View.VISIBLE : View.GONE);
        linkedinCheckbox.setVisibility(hubSettings.linkedinSharing ? View.VISIBLE : View.GONE);
    }


    private void updateImageState() {
        // Each call adds another hub settings subscription, which lasts until the view is
        // destroyed.
        addOnDestroyViewSubscription(
            appSettingsProvider
                .hubSettingsUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setSocialNetworksVisibility));

        Uri imageUriForPicasso = null;
        // With no photo the uri stays null, so Picasso shows only the placeholder.
        if (hasPhoto()) {
            imageUriForPicasso = photoUri;
        }
        // Centers the placeholder icon in a minImageSize square. For example, a 48 px wide icon
        // and minImageSize 96 give ratio 0.5 and (1 − 0.5) × 96 = 48, so the margin is 24. An icon
        // at least as wide as minImageSize is capped at ratio 1, giving margin 0.
        int margin = (int) ((1 - Math.min(1f, addPhotoPlaceholder.getIntrinsicWidth() / (float) minImageSize)) * minImageSize) / 2;
        RequestCreator creator = PicassoProvider.get().load(imageUriForPicasso);
        creator.placeholder(new InsetDrawable(addPhotoPlaceholder, margin));
        creator.resize(minImageSize, minImageSize);
        creator.centerCrop();
        // Skips reading from and writing to Picasso's disk cache, so the image at the uri is
        // decoded fresh each time.
        creator.networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE);
        // The fragment is the Target; onPrepareLoad, onBitmapLoaded and onBitmapFailed below
        // receive the result.
        creator.into(this);
    }

    // PICASSO TARGETS, TO DISPLAY IMAGE
    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mPhotoImageView.setImageBitmap(bitmap);
        // The delete control is shown once a load ends, whether it succeeded or failed.
        deleteImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        deleteImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        mPhotoImageView.setImageDrawable(placeHolderDrawable);
        // Hidden while a load is pending, so the image can't be removed mid-load.
        deleteImage.setVisibility(View.INVISIBLE);
    }
}
