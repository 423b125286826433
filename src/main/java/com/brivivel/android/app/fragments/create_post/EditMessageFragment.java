/*
 * Screen for editing an existing post. newInstance packs the post id, revision, text, attachments
 * and photo into arguments; onCreate rebuilds the text with mention spans from those attachments;
 * onViewCreated shows it with the checkboxes and the delete button hidden. The photo is loaded
 * through Picasso into this fragment as a Target: loading starts in onViewCreated or onStart and
 * is cancelled in onStop. The save action view gets an EditMessageClickListener, and editMessage
 * passes the new text, its mentions and whether a photo exists to LocalTimelineManager, then
 * closes the screen.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindDrawable;

import com.brivivel.android.app.R;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import app.post.create.EditMessageClickListener;
import app.post.create.HidePhotoRunnable;
import app.post.create.ShowKeyboardRunnable;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.AttachmentKt;
import com.brivivel.android.app.model.timeline.attachment.MentionAttachment;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.images.PicassoProvider;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Completable;

public class EditMessageFragment extends BasePostFragment {

    /**
     * Argument keys; the photo key matches the one BasePostFragment reads and saves.
     */
    private static final String PARAM_POST_ID = "SendMessageFragment.PARAM_POST_ID";
    private static final String PARAM_POST_REV = "SendMessageFragment.PARAM_POST_REV";
    private static final String PARAM_INITIAL_TEXT = "SendMessageFragment.PARAM_INITIAL_TEXT";
    private static final String PARAM_ATTACHMENTS = "SendMessageFragment.PARAM_ATTACHMENTS";

    @BindDrawable(R.drawable.ic_photo_attach_large)
    public Drawable addPhotoPlaceholder;

    @BindDimen(R.dimen.new_post_image_size)
    public int minImageSize;

    @Inject
    public LocalTimelineManager mLocalTimelineManager;

    private String mPostId;
    private String mPostRev;
    private CharSequence mInitialText;

    public static EditMessageFragment newInstance(Uri photoUri,
                                                  String postId,
                                                  String postRev,
                                                  String text,
                                                  List<Attachment> attachments) {
        Bundle args = new Bundle();
        args.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        args.putString(PARAM_POST_ID, postId);
        args.putString(PARAM_POST_REV, postRev);
        args.putString(PARAM_INITIAL_TEXT, text);
        // A null attachment list is stored as an empty one.
        ArrayList<Attachment> parcelableAttachments = attachments != null
                ? new ArrayList<>(attachments) : new ArrayList<>();
        args.putParcelableArrayList(PARAM_ATTACHMENTS, parcelableAttachments);
        EditMessageFragment fragment = new EditMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mPostId = getArguments().getString(PARAM_POST_ID);
        mPostRev = getArguments().getString(PARAM_POST_REV);
        // Overrides the value that BasePostFragment.onCreate restored, so after recreation the
        // photo comes from the arguments rather than from saved state.
        photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");

        String initialText = getArguments().getString(PARAM_INITIAL_TEXT);
        List<MentionAttachment> mentions =
                AttachmentKt.filterMentions(getArguments().getParcelableArrayList(PARAM_ATTACHMENTS));
        // Makes the text end in a space or a newline: "Hi @Ann" becomes "Hi @Ann ", while "Hi\n"
        // stays as it is.
        String text = new StringBuilder().append(initialText)
                .append(initialText.endsWith(" ") || initialText.endsWith("\n") ? "" : " ")
                .toString();
        // Rebuilt on every onCreate, but onViewCreated applies it only when there is no saved
        // state.
        mInitialText = new MentionsHelper(getActivity()).buildEditableText(text, mentions);

        getBaseActivity().setupTitle(this);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        mPhotoImageView.setImageDrawable(placeHolderDrawable);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        mPhotoImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem menuItem = menu.findItem(R.id.save_post);

        TextView actionView = (TextView) menuItem.getActionView();
        actionView.setText(R.string.save);
        // The text color follows the current appearance colors from the injected cursor.
        actionView.setTextColor(colorsCursor.getState().foreground());
        actionView.setOnClickListener(new EditMessageClickListener(EditMessageFragment.this));
    }

    private void updateImageState() {
        // Fits the placeholder icon into the square. The factor is the icon's width as a share of
        // minImageSize, capped at 1, and half of the remaining space becomes the inset on each
        // side. For example, a 48px icon in a 96px square gives a factor of 0.5, padding of 48 and
        // an inset of 24.
        float factor = Math.min(1.0f, ((float) addPhotoPlaceholder.getIntrinsicWidth()) / minImageSize);

        final int padding = (int) ((1.0f - factor) * minImageSize);

        RequestCreator creator = PicassoProvider.get().load(photoUri);
        creator.placeholder(new InsetDrawable(addPhotoPlaceholder, padding / 2));
        creator.resize(minImageSize, minImageSize);
        creator.centerCrop();
        // Loads into this fragment as the Target, so onPrepareLoad and onBitmapLoaded set the
        // image view.
        creator.into(EditMessageFragment.this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a load that onStop cancelled while the view was kept.
        if (getView() != null && photoUri != null) {
            updateImageState();
        }
    }

    @Override
    public void onStop() {
        // Cancelled by target before super, so no bitmap is delivered while the fragment is
        // stopped.
        PicassoProvider.get().cancelRequest(EditMessageFragment.this);
        super.onStop();
    }

    @Override
    public String getTitle(Context context) {
        return "";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a first creation sets the initial text; after that, the edit text's restored
        // content is kept.
        if (savedInstanceState == null) {
            mEditText.setText(mInitialText);
        }
        twitterCheckbox.setVisibility(View.GONE);
        linkedinCheckbox.setVisibility(View.GONE);
        deleteImage.setVisibility(View.INVISIBLE);
        // With no photo, the image view is hidden once it is attached; with a photo, loading
        // starts at once.
        if (photoUri == null) {
            final Completable deferredHide = whenViewAttached(mPhotoImageView, new HidePhotoRunnable(this));
            addOnDestroyViewSubscription(deferredHide.subscribe());
        } else {
            updateImageState();
        }
        // The keyboard is shown only after the edit text is attached.
        final Completable deferredKeyboardShow = whenViewAttached(mEditText, new ShowKeyboardRunnable(this));
        addOnDestroyViewSubscription(deferredKeyboardShow.subscribe());
    }

    public void editMessage() {
        String message = mEditText.getText().toString();
        // A post with a photo may have empty text; without a photo, blank or whitespace-only text
        // is refused with a toast.
        if (photoUri == null && TextUtils.isEmpty(message.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // canSave turns false on the first accepted save, so further taps send nothing.
        if (!canSave) {
            return;
        }
        canSave = false;
        // Mentions come from the spans in the current text, not from the original attachments.
        ArrayList mentions = new ArrayList<>(MentionsHelper.findMentions(mEditText.getText()));
        Toast.makeText(getActivity(), getString(R.string.sending), Toast.LENGTH_SHORT).show();
        // The last argument tells the manager whether a photo is attached; the Uri itself is not
        // passed.
        mLocalTimelineManager.edit(mPostId, mPostRev, message, mentions, photoUri != null);
        closeFragment();
    }

}
