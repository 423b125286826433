/*
 * Shared base for the post-composing screens: it holds the message edit text, the photo slot and
 * the save menu item, and restores the photo Uri from arguments or saved state. When the view is
 * created it starts a character counter. Once the edit text is attached, it applies any pending
 * mention result and installs a selection listener that opens MentionsFragment when the caret sits
 * on or next to a mention span. The mention round trip depends on order: the listener sets
 * mIsOpeningMentionsFragment, onActivityResult stashes the result in mUpdateBundle, and the next
 * view setup resets the flag and consumes the bundle. Subclasses add saving and the Target image
 * callbacks.
 */
package com.brivivel.android.app.fragments.create_post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;

import com.brivivel.android.app.R;
import com.brivivel.android.app.data.reductor.meta.AppearanceSettings;
import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import app.post.create.CharCountAction;
import app.post.create.MentionTextWatcher;
import app.post.create.PostDelayedSubscribe;
import app.ui.transition.TransitionParams2;
import com.brivivel.android.app.ui.navigation.ContentTypes;
import com.brivivel.android.app.ui.navigation.SwitcherParams;
import com.brivivel.android.app.ui.navigation.params.Empty;
import com.brivivel.android.app.ui.navigation.params.ImagePreviewParams;
import com.brivivel.android.app.ui.navigation.transition.ActivityTransitionsKt;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.PhotoUtils;
import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.progress.MaterialProgressView;
import com.squareup.picasso.Target;
import javax.inject.Inject;
import com.yheriatovych.reductor.Cursor;

import rx.Completable;
import com.jakewharton.rxbinding.widget.RxTextView;

public abstract class BasePostFragment extends BaseAppFragment
        implements AppStageInjectable, Target {

    /**
     * Keys for mUpdateBundle, which carries a mention result from onActivityResult to the next
     * view setup; they are read and written only inside this class.
     */
    private static final String KEY_UPDATE_BUNDLE_TEXT = "UpdateBundle.KEY_UPDATE_BUNDLE_TEXT";

    private static final String KEY_UPDATE_BUNDLE_ATTENDEE_ID = "UpdateBundle.KEY_UPDATE_BUNDLE_ATTENDEE_ID";

    private static final String
            KEY_UPDATE_BUNDLE_IS_MENTION = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_MENTION";

    private static final String
            KEY_UPDATE_BUNDLE_IS_EDITED = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_EDITED";

    @BindView(R.id.new_photo_image_view)
    public ImageView mPhotoImageView;
    @BindView(R.id.message_edit_text)
    public BrivivelEditText mEditText;
    @BindView(R.id.chars_left_text_view)
    public TextView mCharLeftTextView;
    @BindView(R.id.progress_wheel)
    public MaterialProgressView imageProgress;
    @BindView(R.id.delete_image)
    public View deleteImage;
    @BindView(R.id.linked_in_checkbox)
    public CheckBox linkedinCheckbox;
    @BindView(R.id.twitter_checkbox)
    public CheckBox twitterCheckbox;

    /**
     * Filled from the max_message_length integer resource by the view binding, so it stays 0 until
     * the view is bound.
     */
    @BindInt(R.integer.max_message_length)
    public int MAX_SYMBOLS_COUNT;
    public static final int DEFAULT_FLAG = 0;
    /**
     * The photo attached to the post; null, or a Uri whose string is empty, means no photo, as
     * hasPhoto checks. It is set from arguments, from saved state or from a camera result.
     */
    public Uri photoUri;

    @Inject
    public Cursor<AppearanceSettings.Colors> colorsCursor;

    /**
     * Drives the enabled state and the alpha of the save menu item in onPrepareOptionsMenu.
     */
    public boolean canSave = true;
    /** Whether the text holds more than white space; CharCountAction keeps it up to date. */
    public boolean hasText;
    private static final int REQUEST_ADD_MENTION = 1;

    /**
     * True from the moment the selection listener launches MentionsFragment until the next
     * onViewCreated; while it is set, selection changes launch no further picker, and the keyboard
     * is not hidden on pause.
     */
    private boolean mIsOpeningMentionsFragment = false;

    /**
     * Static access to the private flag for code outside this class.
     */
    public static void setIsOpeningMentionsFragment(BasePostFragment fragment, boolean opening) {
        fragment.mIsOpeningMentionsFragment = opening;
    }

    /**
     * The pending mention result. It is non-null only between onActivityResult and the next time
     * the edit text is attached, where it is applied and then cleared.
     */
    private Bundle mUpdateBundle;

    public boolean hasPhoto() {
        return photoUri != null && !TextUtils.isEmpty(photoUri.toString());
    }

    @Override
    public boolean navigateUp() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave both the pending mention and the photo unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_ADD_MENTION) {
            String name = data.getStringExtra("MentionsFragment.RESULT_TEXT");
            boolean isAttendee = data.getBooleanExtra("MentionsFragment.RESULT_IS_ATTENDEE", false);
            boolean isEdited = data.getBooleanExtra("MentionsFragment.RESULT_IS_EDITED", false);
            String attendeeId = data.getStringExtra("MentionsFragment.RESULT_ATTENDEE_ID");
            // The text is not edited here. The result goes into a fresh bundle, which replaces any
            // earlier one, and is applied once the edit text is next attached.
            mUpdateBundle = new Bundle();
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_TEXT, name);
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_ATTENDEE_ID, attendeeId);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_MENTION, isAttendee);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_EDITED, isEdited);
        }

        // A camera result with no data Uri keeps the previous photo.
        if (requestCode == PhotoUtils.REQUEST_TAKE_PHOTO && data.getData() != null) {
            photoUri = data.getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh fragment reads the photo from its arguments. A recreated one uses the value
        // written in onSaveInstanceState, which also covers a photo taken after creation.
        if (savedInstanceState == null)  {
            photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
        } else {
            photoUri = savedInstanceState.getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_new_post, menu);

        final MenuItem item = menu.findItem(R.id.save_post);
        // The save item is drawn through a custom action view; onPrepareOptionsMenu reads that
        // view back to dim it.
        item.setActionView(R.layout.layout_menu_text_item);
    }

    @Override
    public void onDestroyView() {
        // Detaches the selection listener installed in onViewCreated before the view is torn down.
        mEditText.setOnSelectionChangedListener(null);
        super.onDestroyView();
    }

    @OnClick(R.id.new_photo_image_view)
    public void onImageClick() {
        SwitcherParams transition;
        // With a photo, a tap opens its preview. Without one, it opens the camera, whose result
        // returns to onActivityResult under REQUEST_TAKE_PHOTO.
        if (hasPhoto()) {
            transition = SwitcherParams.create(
                    ContentTypes.IMAGE_PREVIEW,
                    new ImagePreviewParams(photoUri),
                    ActivityTransitionsKt.imagePreview(TransitionParams2.createDefault(), mPhotoImageView));
        } else {
            transition = SwitcherParams.create(
                    ContentTypes.CAMERA,
                    Empty.create(),
                    ActivityTransitionsKt.slideUp(TransitionParams2.createDefault()),
                    PhotoUtils.REQUEST_TAKE_PHOTO);
        }
        contentSwitcher().switchContent(transition);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        final MenuItem item = menu.findItem(R.id.save_post);
        item.setEnabled(canSave);
        // The action view is dimmed by hand to 0.6 alpha whenever saving is disabled.
        item.getActionView().setAlpha(canSave ? 1f : 0.6f);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key that onCreate reads back.
        outState.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view means any mentions picker has closed, so the flag is reset and selection
        // changes act again.
        mIsOpeningMentionsFragment = false;
        mCharLeftTextView.setVisibility(View.GONE);
        // skip(1) drops the current text, which textChanges emits on subscribe, so CharCountAction
        // sees only later changes.
        addOnDestroyViewSubscription(
                RxTextView.textChanges(mEditText)
                        .skip(1)
                        .map(CharSequence::toString)
                        .subscribe(new CharCountAction(this))
        );

        // Created once per view and captured by the attach callback to build mention spans.
        final MentionsHelper mentionsHelper = new MentionsHelper(getActivity());

        // Applies a pending mention result once the edit text is attached
        addOnDestroyViewSubscription(whenViewAttached(mEditText, () -> {
            if (mUpdateBundle != null) {
                String name = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_TEXT);
                String attendeeId = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_ATTENDEE_ID);
                boolean isMention = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_MENTION);
                boolean isEdited = mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_EDITED);
                Editable text = mEditText.getText();
                // For a new mention, the one character just before the caret is deleted before the
                // result is inserted at the caret.
                if (!isEdited) {
                    text.delete(mEditText.getSelectionEnd() - 1, mEditText.getSelectionEnd());
                } else {
                    // Editing an existing mention: every image or attendee span that contains or
                    // touches the caret is removed. For example, a span over 4..10 matches a caret
                    // anywhere from 4 to 10. The text of the last match is then deleted so the new
                    // name takes its place; with no match, delete(0, 0) changes nothing.
                    Object[] spans = text.getSpans(0, text.length(), Object.class);
                    int startSelection = mEditText.getSelectionEnd();
                    int spanStart = 0, spanEnd = 0;
                    for (Object span : spans) {
                        if (span instanceof ImageSpan || span instanceof MentionsHelper.AttendeeSpan) {
                            int start = text.getSpanStart(span);
                            int end = text.getSpanEnd(span);
                            if (startSelection < end + 1
                                    && startSelection > start - 1) {
                                spanStart = start;
                                spanEnd = end;
                                text.removeSpan(span);
                            }
                        }
                    }
                    text.delete(spanStart, spanEnd);
                }
                // Plain results are inserted as text; attendee results become a span built from
                // the id and the name.
                if (!isMention) {
                    text.insert(mEditText.getSelectionEnd(), name);
                } else {
                    CharSequence mention = mentionsHelper.mentionForAttendee(attendeeId, name);
                    text.insert(mEditText.getSelectionEnd(), mention);
                    // After a mention is replaced in the middle of the text, the caret jumps to
                    // the end; otherwise a space follows the inserted mention.
                    if (isEdited && mEditText.getSelectionEnd() != mEditText.getText().length()) {
                        mEditText.setSelection(text.length());
                    } else {
                        text.insert(mEditText.getSelectionEnd(), " ");
                    }
                }
                // Cleared so that a later reattach does not apply the same result twice.
                mUpdateBundle = null;
            }
            // Installed after the pending result is inserted, so those insertions do not trigger
            // it.
            mEditText.setOnSelectionChangedListener((selStart, selEnd) -> {
                if (mIsOpeningMentionsFragment) {
                    return;
                }

                Editable text = mEditText.getText();
                MentionsHelper.AttendeeSpan[] attendeeSpans =
                        text.getSpans(0, text.length(), MentionsHelper.AttendeeSpan.class);
                // Uses the selection end; a caret touching either edge of an attendee span counts
                // as inside, as in the edit branch above.
                int selection = mEditText.getSelectionEnd();
                for (MentionsHelper.AttendeeSpan attendeeSpan : attendeeSpans) {
                    int spanStart = text.getSpanStart(attendeeSpan);
                    int spanEnd = text.getSpanEnd(attendeeSpan);
                    if (selection < spanEnd + 1 && selection > spanStart - 1) {
                        // Set before switching, so selection changes caused while leaving this
                        // screen are ignored.
                        mIsOpeningMentionsFragment = true;
                        MentionsFragment fragment = MentionsFragment.newInstance(
                                getTitle(getActivity()),
                                text.subSequence(spanStart, spanEnd).toString());
                        // Registers this fragment with REQUEST_ADD_MENTION, the code that
                        // onActivityResult checks for.
                        fragment.setTargetFragment(this, REQUEST_ADD_MENTION);
                        getBaseActivity().switchInnerFragment(fragment);
                        // Only the first matching span opens the picker.
                        return;
                    }
                }
            });
            mEditText.addTextChangedListener(new MentionTextWatcher(BasePostFragment.this));
        }).subscribe());
    }

    @Override
    public boolean startInModalMode() {
        return true;
    }

    @Override
    public boolean shouldHideKeyboardOnPause() {
        // The keyboard stays open while moving to the mentions picker.
        return !mIsOpeningMentionsFragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_new_post;
    }

    /**
     * Wraps runAction in a Completable that PostDelayedSubscribe runs for the given view. Nothing
     * happens until it is subscribed, and callers tie that subscription to the view's life through
     * addOnDestroyViewSubscription.
     */
    public static Completable whenViewAttached(View view, Runnable runAction) {
        return Completable.create(new PostDelayedSubscribe(view, runAction));
    }

}
